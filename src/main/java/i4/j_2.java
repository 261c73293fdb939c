package i4;

public final class j_2 {
}
