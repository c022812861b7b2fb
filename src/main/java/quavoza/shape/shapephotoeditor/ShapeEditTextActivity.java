/*
 * Text-entry screen that lets the user type text, preview it, choose a font from the asset folder
 * "fontfile" and choose a colour. The Next button stores the text in AppState.defaultText and
 * returns RESULT_OK. Font clicks, text changes and colour choices go to helper listener classes
 * built with this activity, which share its fields such as previewText, fontNames and fontIndex.
 * An interstitial ad is requested in onCreate and shown, if it is ready, when the user leaves with
 * back.
 */
package quavoza.shape.shapephotoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import shape.adapter.FontAdapter;
import shape.classes.AppState;

public class ShapeEditTextActivity extends Activity implements View.OnClickListener{
	EditText inputText;
	TextView previewText;
	ImageButton backButton;
	ImageButton nextButton;
	ImageButton okButton;
	ImageButton colorButton;
	GridView fontGrid;
	Typeface typeface;
	/**
	 * This is the selected position in fontNames. onCreate resets it to 0.
	 */
	int fontIndex = 0;
	/**
	 * This holds the file names under the "fontfile" asset folder as AssetManager.list returns
	 * them, relative to that folder. It stays null if listing throws.
	 */
	String[] fontNames;
	FontAdapter fontAdapter;
	private InterstitialAd interstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shapeactivity_edit_text);
		// Views must be bound first, because every later step in onCreate reads these fields.
		bindViews();
		
		AdView adView;
		try{
			AdRequest adRequest = new AdRequest.Builder().build();
		    adView = (AdView)findViewById(R.id.adView);
		    adView.loadAd(adRequest);
		}catch (Exception e) {
		}
		
		// The ad is requested now, so it may be loaded by the time onBackPressed checks isLoaded.
		// Any failure is ignored.
		try{
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		}catch (Exception e) {
		}

		fontIndex = 0;
		try{
			fontNames = listFonts("fontfile");
		} catch (IOException e){
			e.printStackTrace();
		}
		try{
			// The preview starts with the font and colour kept in AppState. If the asset cannot be
			// opened, the preview keeps its layout typeface.
			previewText.setTypeface(Typeface.createFromAsset(getAssets(),AppState.defaultFontPath));
			previewText.setTextColor(AppState.defaultTextColor);
		}catch (Exception e) {
		}
		// The adapter gets a new ArrayList copy of the names, not the array itself.
		fontAdapter = new FontAdapter(this,new ArrayList<String>(Arrays.asList(fontNames)));
		fontGrid.setAdapter(fontAdapter);
		fontGrid.setOnItemClickListener(new FontItemClickListener(this));
		inputText.addTextChangedListener(new TextWatcherAdapter(this));
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
	}


	private void bindViews(){
		backButton = (ImageButton)findViewById(R.id.btn_back);
		nextButton = (ImageButton)findViewById(R.id.btn_next);
		okButton = (ImageButton)findViewById(R.id.btn_ok);
		colorButton = (ImageButton)findViewById(R.id.btn_clr);
		fontGrid = (GridView)findViewById(R.id.fontgrid);
		inputText = (EditText)findViewById(R.id.edittext);
		previewText = (TextView)findViewById(R.id.output_autofit);
	}

	/**
	 * The dialog opens on white, with a flower wheel of density 12 and an editable hex field. The
	 * chosen colour only reaches this screen through the three listener objects given this
	 * activity.
	 */
	private void showColorPicker(){
		ColorPickerDialogBuilder.with(ShapeEditTextActivity.this, AlertDialog.THEME_HOLO_LIGHT)
		.setTitle("Choose color")
		.initialColor(Color.WHITE)
		.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
		.density(12)
		.setOnColorSelectedListener(new ColorSelectListener(this))
		.setPositiveButton("ok", new OkClickListener(this))
		.setNegativeButton("cancel", new CancelClickListener(this))
		.showColorEdit(true)
		.setColorEditTextColor(getResources().getColor(
				android.R.color.holo_blue_bright))
				.build().show();
	}

	/**
	 * Any IOException from AssetManager is passed on to the caller. onCreate catches it and leaves
	 * fontNames unset.
	 */
	private String[] listFonts(String path) throws IOException {
		AssetManager assetManager = getAssets();
		String[] files = assetManager.list(path);
		return files;
	}

	/**
	 * The ad is shown only when it is already loaded, and errors are ignored. super.onBackPressed
	 * then always closes the screen.
	 */
	@Override
	public void onBackPressed() {
		try{
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}catch (Exception e) {
		}
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// Stores the typed text, which the preview may lack when the font cannot show digits.
		case R.id.btn_next:
			// Empty text is refused with a toast, and the screen stays open with no result set.
			if(inputText.getText().toString().length()>0)
			{
				AppState.defaultText = inputText.getText().toString();
				// The result is set before onBackPressed finishes the activity, because a result
				// set after finishing would not reach the caller.
				setResult(RESULT_OK);
				onBackPressed();
			}else{
				Toast.makeText(getApplicationContext(), "Please Enter Text!", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.btn_ok:
			// OK only copies the text into the preview and hides the keyboard. It does not store
			// the text in AppState.
			previewText.setText(inputText.getText().toString());
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			break;
		case R.id.btn_clr:
			showColorPicker();
			break;

		}

	}

}
