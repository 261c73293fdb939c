// Stand-in for Firebase Messaging's registration-token RPC under its obfuscated package (the app only checks its type).
package q6;

public final class TokenRpc {
}
