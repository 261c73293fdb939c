package x4;

public final class n_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
