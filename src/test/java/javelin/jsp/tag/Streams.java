/*
 * Round-trips serialization in tests: written hands a fresh ObjectOutputStream to the caller's
 * Writing, then returns an ObjectInputStream over the bytes it produced.
 */
package javelin.jsp.tag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes an object stream in memory and opens it again for reading.
 */
final class Streams
{
    interface Writing
    {
        void writeTo(ObjectOutputStream out) throws IOException;
    }

    static ObjectInputStream written(Writing writing) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        writing.writeTo(out);
        // Closing flushes the stream's buffered data into bytes; without it the copy taken next
        // could be incomplete.
        out.close();
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
