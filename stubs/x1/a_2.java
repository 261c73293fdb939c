// Stand-in for the Facebook SDK's model weight tensor (obfuscated x1.a_2): its shape and its floats.
package x1;

public final class a_2 {
    public final int[] shape;
    public final float[] c;

    public a_2(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int d : shape) size *= d;
        c = new float[size];
    }
}
