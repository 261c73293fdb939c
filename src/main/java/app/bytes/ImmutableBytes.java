/*
 * Holds its own copy of a byte range so equals and hashCode compare content, not array identity;
 * the constructor copies length bytes from offset, and copyOf copies a whole non-null array.
 */
package app.bytes;

import com.google.errorprone.annotations.Immutable;

import e7.b_2;

import java.util.Arrays;
import java.util.Objects;

@Immutable
public final class ImmutableBytes {
    public final byte[] bytes;

    public ImmutableBytes(byte[] bytes, int offset, int length) {
        // A negative length throws here, and an offset or length past the source end makes
        // arraycopy throw.
        this.bytes = new byte[length];
        System.arraycopy(bytes, offset, this.bytes, 0, length);
    }

    public static ImmutableBytes copyOf(byte[] bytes) {
        Objects.requireNonNull(bytes, "data must be non-null");
        return new ImmutableBytes(bytes, 0, bytes.length);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImmutableBytes)) {
            return false;
        }
        ImmutableBytes other = (ImmutableBytes) obj;
        return Arrays.equals(other.bytes, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return "Bytes(" + b_2.f(bytes) + ")";
    }
}
