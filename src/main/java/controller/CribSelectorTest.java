package controller;

import android.content.Context;

import countutils.CribSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Test object to test crib selector
 */
public class CribSelectorTest extends CribSelector {

	public CribSelectorTest(Context c) {
		super(c);
	}

	// Reads the hand averages from the class path instead of the app assets.
	@Override
	public byte[] readByteArray() {

        byte[] byteArray = null;

        // The name is looked up at the class path root, so the file must be packaged there for
        // tests.
        InputStream is = this.getClass().getClassLoader().getResourceAsStream("hand_averages");
		try {
			// Read to the end, however many bytes available() or each read call gives.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = is.read(buffer)) != -1; ) out.write(buffer, 0, n);
			byteArray = out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
                // The stream is closed only when it was opened.
                if(is!=null)
				    is.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        // Null when an IOException is thrown before the array is allocated.
        return byteArray;

	}


}
