// Stand-in for ExoPlayer's MediaLoadData under its obfuscated name: the media of a load event (the app reads nothing of it).
package i4;

public final class m_2 {
}
