package q6;

public final class TokenRpc {
}
