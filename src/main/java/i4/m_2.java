package i4;

public final class m_2 {
}
