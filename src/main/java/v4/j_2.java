package v4;

public final class j_2 {
}
