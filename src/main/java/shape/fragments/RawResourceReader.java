/*
 * Loads a raw resource's bytes into memory in 4 KB reads, decodes them as UTF-8, and returns null
 * if reading fails.
 */
package shape.fragments;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the text of a raw resource, such as a shader's source.
 */
public class RawResourceReader {

	public static String readText(Context context, int resId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try (InputStream in = context.getResources().openRawResource(resId)) {
			// Stops when read returns -1 at the end of the stream, or any count of 0 or less.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// A read failure gives null instead of partial text, so callers must check for it.
			return null;
		}
		return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
	}
}
