/*
 * Tests the text round trip. The editor's text button starts ShapeEditTextActivity with request
 * code 200, and the test builds that activity from the same intent. Its result is then handed back
 * to the editor with receiveResult. Text, font path and colour travel through the static AppState,
 * which setup seeds with a black default colour before opening the editor.
 */
package quavoza.shape.shapephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shape.classes.AppState;

/** The editor's text button, the text screen, and the text sticker it brings back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTextActivityTest {

	private ShapeEditImageActivity editor;
	private ShadowActivity.IntentForResult asked;
	private ShapeEditTextActivity text;

	@Before
	public void openTextScreen() {
		// A black default means red pixels can only come from the colour picked later.
		AppState.defaultTextColor = Color.BLACK;
		editor = EditImageActivityTest.openEditor(EditImageActivityTest.picture(40, 30));
		editor.findViewById(R.id.btn_text).performClick();
		asked = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(200, asked.requestCode);
		// Building the screen from the requested intent gives it whatever extras the editor sent.
		text = Robolectric.buildActivity(ShapeEditTextActivity.class, asked.intent).setup().get();
	}

	@Test
	public void typedTextWithPickedFontAndColourBecomesASticker() {
		((EditText) text.findViewById(R.id.edittext)).setText("Hi");
		TextView preview = text.findViewById(R.id.output_autofit);
		assertEquals("Hi", preview.getText().toString());

		GridView fonts = text.findViewById(R.id.fontgrid);
		assertEquals(2, fonts.getAdapter().getCount());
		// Font 1 of two is clicked with a null view, so the grid's listener must not depend on the
		// view.
		fonts.performItemClick(null, 1, 1);
		assertEquals("fontfile/font2.ttf", AppState.defaultFontPath);
		assertSame(text.typeface, preview.getTypeface());

		text.findViewById(R.id.btn_clr).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, preview.getCurrentTextColor());

		text.findViewById(R.id.btn_ok).performClick();
		text.findViewById(R.id.btn_next).performClick();
		assertTrue(text.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

		// The editor gets the result code but no data intent, so it builds the sticker from shared
		// state.
		shadowOf(editor).receiveResult(asked.intent, shadowOf(text).getResultCode(), null);
		Bitmap sticker = ((BitmapDrawable) EditImageActivityTest.stickers(editor).get(0)).getBitmap();
		// A single exactly red pixel anywhere in the sticker is enough.
		boolean red = false;
		for (int x = 0; x < sticker.getWidth() && !red; x++) {
			for (int y = 0; y < sticker.getHeight() && !red; y++) {
				red = sticker.getPixel(x, y) == Color.RED;
			}
		}
		assertTrue(red);
	}

	@Test
	public void nextRefusesEmptyTextAndTheEditorAddsNoSticker() {
		text.findViewById(R.id.btn_next).performClick();
		assertEquals("Please Enter Text!", ShadowToast.getTextOfLatestToast());
		assertFalse(text.isFinishing());

		// Back cancels the screen, and a cancelled result adds no sticker.
		text.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
		shadowOf(editor).receiveResult(asked.intent, shadowOf(text).getResultCode(), null);
		assertTrue(EditImageActivityTest.stickers(editor).isEmpty());
	}

	/** A font that cannot show digits keeps them out of the preview, but Next keeps the typed text. */
	@Test
	public void nextKeepsTheTypedTextThatThePreviewLacks() {
		EditText input = text.findViewById(R.id.edittext);
		text.fontIndex = 2; // one of AppState.digitlessFontIdList
		input.setText("a");
		input.append("1");
		assertEquals("Please Select another font style!!!", ShadowToast.getTextOfLatestToast());
		// The digit is left out of the preview but kept in the input, and Next stores the input's
		// text in AppState.defaultText.
		assertEquals("a", ((TextView) text.findViewById(R.id.output_autofit)).getText().toString());
		text.findViewById(R.id.btn_next).performClick();
		assertEquals("a1", AppState.defaultText);
	}
}
