/*
 * Provides a text-styling screen: the user types into an EditText and changes its color, opacity,
 * bitmap or gradient shader, shadow, size, font, gravity and bold, italic, underline or strike
 * styles, then saves the framed text as a trimmed bitmap. onCreate inflates the layout and
 * initViews wires the controls, routing most buttons to the single onClick switch while the seek
 * bars and font spinner have their own listeners. Whole-view effects go straight to the EditText
 * or its Paint, while saveSelection and addSpanRange record per-range StyleRange entries in one of
 * five lists chosen by the EditText's tag, which applyShader and applyColor later turn into spans.
 * Saving draws the FrameLayout into a bitmap, crops its transparent borders and stores it in the
 * static resultBitmap before finishing with RESULT_OK.
 */
package garbedor.photoframefamily.familyphotocollage.TextDemo_New;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import garbedor.photoframefamily.familyphotocollage.R;

import unnamed.CustomTypefaceSpan;
import unnamed.FontProvider;
import unnamed.FontSpinnerAdapter;
import unnamed.GradientShaderFactory;
import unnamed.ShaderSpan;
import unnamed.ShadowSpan;
import unnamed.StyleRange;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is its own click listener, so every view given setOnClickListener(this) arrives in
 * onClick and is told apart only by its view id; a view wired this way whose id has no case in the
 * switch does nothing when tapped.
 */
public class  Act_TextEffect extends AppCompatActivity implements View.OnClickListener
{

    /**
     * The one editable text view that every control acts on; its tag string decides which of the
     * five StyleRange lists, font paths and shader names the range-based code reads and writes.
     */
    public EditText editText;
    /**
     * Last alpha chosen on the opacity bar; a drag to 0 is stored as 1, so the value is always at
     * least 1 once set.
     */
    public int opacity;
    public SeekBar opacitySeek,shadowSeek;
    /**
     * Gate checked by the opacity listener; while false, user drags on the opacity bar leave the
     * text color unchanged.
     */
    public boolean opacityEnabled = true;
    /**
     * Normalized selection bounds written by saveSelection and addSpanRange: start holds the
     * smaller index, both are clamped to at least 0, and when the field has no focus they span the
     * whole text.
     */
    public int selectionEnd = 0;
    public int selectionStart = 0;
    /**
     * Set to true by the opacity and shadow listeners whenever the user changes either effect.
     */
    public boolean textChanged;
    /**
     * Mode strings choose between whole-view and per-range behaviour: "textclr", "textshader" and
     * "textshadow" make the color, shader and shadow controls act on the EditText itself, while
     * any other value sends color and shader choices through applyColor and applyShader and makes
     * shadow changes store only the selection.
     */
    public String colorMode = "textclr";
    public String shaderMode = "textshader";
    public String shadowMode = "textshadow";
    /**
     * Starting value offered by the color picker; updated after each swatch or picker choice.
     */
    public int currentColor = -1;
    /**
     * Per-tag shader resource names copied into new ranges by addSpanRange; the literal string
     * "null" means no shader, and applyShader checks for that string rather than for a null
     * reference.
     */
    public String shaderName1 = "null";
    public String shaderName2 = "null";
    public String shaderName3 = "null";
    public String shaderName4 = "null";
    public String shaderName = "null";
    public Button italicButton, boldButton, underlineButton, strikeButton;
    public Button gravityCenterButton, gravityLeftButton, gravityRightButton;
    public ImageView backImage, saveImage;
    public RelativeLayout topOptionLayout, shadowPanel, opacityPanel, colorPanel;
    public LinearLayout sizeLayout, colorLayout, shaderLayout, shadowLayout;
    public LinearLayout shaderPanel;
    public Button shadowColorButton;
    public SeekBar sizeSeek;
    public Spinner fontSpinner;

    public ArrayList<Typeface> fonts;
    public FontSpinnerAdapter fontAdapter;

    /**
     * Style ranges per tag: textSpans serves "text_tv" and textSpans1 to textSpans4 serve
     * "text_tv1" to "text_tv4". Each entry holds start and end plus size in sp, color, font path,
     * shadow, shader name and style flags, and addSpanRange adds at most one entry per exact start
     * and end pair.
     */
    public ArrayList<StyleRange> textSpans = new ArrayList<>();
    public ArrayList<StyleRange> textSpans1 = new ArrayList<>();
    public ArrayList<StyleRange> textSpans2 = new ArrayList<>();
    public ArrayList<StyleRange> textSpans3 = new ArrayList<>();
    public ArrayList<StyleRange> textSpans4 = new ArrayList<>();

    /**
     * Static slot for the trimmed capture made on save; being static it keeps the last capture
     * across activity instances until overwritten, and it can hold null when the captured frame
     * had no visible pixel.
     */
    public static Bitmap resultBitmap;
    public FrameLayout textFrame;
    /**
     * Per-tag font asset paths copied into new ranges; an empty path makes the span builders keep
     * the EditText's current typeface for that range.
     */
    public String fontPath = "";
    public String fontPath1 = "";
    public String fontPath2 = "";
    public String fontPath3 = "";
    public String fontPath4 = "";
    /**
     * Picks one of the three gradients each time the gradient button is tapped.
     */
    public Random random = new Random();

    /**
     * The layout has to be set before initViews, since each findViewById there looks its view up
     * in activity_text_effect.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_effect);
        initViews();
    }

    /**
     * Looks up and wires each control once. Order matters in two places: loadFonts fills fonts
     * before the FontSpinnerAdapter receives the list, and the shadow and size bars get their
     * starting progress before their listeners are attached, so those setProgress calls run no
     * handler.
     */
    public final void initViews()
    {
        editText = findViewById(R.id.texteffect_tabtxt_demo);
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(this.editText, 1);
        this.gravityLeftButton = findViewById(R.id.g1);
        this.gravityLeftButton.setOnClickListener(this);
        this.gravityCenterButton = findViewById(R.id.g2);
        this.gravityCenterButton.setOnClickListener(this);
        this.gravityRightButton = findViewById(R.id.g3);
        this.gravityRightButton.setOnClickListener(this);
        this.boldButton = findViewById(R.id.bold);
        this.boldButton.setOnClickListener(this);
        this.italicButton = findViewById(R.id.italic);
        this.italicButton.setOnClickListener(this);
        this.underlineButton = findViewById(R.id.underline);
        this.underlineButton.setOnClickListener(this);
        this.strikeButton = findViewById(R.id.strike);
        this.strikeButton.setOnClickListener(this);
        this.opacitySeek = findViewById(R.id.opacity_seek);
        this.backImage = findViewById(R.id.ivBack);
        // The back arrow reuses onBackPressed, so both ways out close the screen alike, without
        // RESULT_OK and without touching resultBitmap.
        this.backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Act_TextEffect.this.onBackPressed();
            }
        });
        this.opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            // Scratch channel values, refilled from the color currently shown on every accepted
            // change.
            public int blue;
            public int green;
            public int red;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only user drags count: setProgress(255) calls made by the color handlers arrive
                // with fromUser false, so they move the thumb without changing the text color.
                if (fromUser && Act_TextEffect.this.opacityEnabled)
                {
                    Act_TextEffect.this.textChanged = true;
                    // Progress 0 is raised to 1 so the alpha written below is never zero; for
                    // example a drag to 0 on any color gives Color.argb(1, r, g, b), while a drag
                    // to 128 keeps the same red, green and blue and only sets alpha 128.
                    if (progress == 0)
                    {
                        progress = 1;
                    }
                    Act_TextEffect.this.opacity = progress;
                    // The channels are read from the color on screen, so repeated drags keep the
                    // hue and replace only the alpha, whatever color a swatch or the picker set
                    // earlier.
                    this.red = Color.red(Act_TextEffect.this.editText.getCurrentTextColor());
                    this.green = Color.green(Act_TextEffect.this.editText.getCurrentTextColor());
                    this.blue = Color.blue(Act_TextEffect.this.editText.getCurrentTextColor());
                    Act_TextEffect.this.editText.setTextColor(Color.argb(progress, this.red, this.green, this.blue));
                }
            }
        });
        // The four bottom tabs, size, color, shader and shadow, each toggle their own panel inside
        // onClick.
        this.sizeLayout = findViewById(R.id.la_size);
        this.sizeLayout.setOnClickListener(this);
        this.colorLayout = findViewById(R.id.la_color);
        this.colorLayout.setOnClickListener(this);
        this.shaderLayout = findViewById(R.id.la_shader);
        this.shaderLayout.setOnClickListener(this);
        this.shadowLayout = findViewById(R.id.la_shadow);
        this.shadowLayout.setOnClickListener(this);
        this.topOptionLayout = findViewById(R.id.top_option);
        this.shadowPanel = findViewById(R.id.shadow_rel);
        this.colorPanel = findViewById(R.id.color_rel);
        this.opacityPanel = findViewById(R.id.opacity_rel);
        this.shaderPanel = findViewById(R.id.shader_rel);
        // The frame captured on save; its bounds, not the EditText's, set the bitmap size before
        // transparent margins are trimmed.
        this.textFrame = findViewById(R.id.FLText);
        // Has to run before the adapter is built, because the adapter is handed the fonts list.
        loadFonts();
        this.fontSpinner = findViewById(R.id.spinnerFont);
        this.fontAdapter = new FontSpinnerAdapter(this, this.fonts, "Font");
        this.gradientColorButton = findViewById(R.id.gradiend_color);
        this.gradientColorButton.setOnClickListener(this);
        this.fontSpinner.setAdapter(this.fontAdapter);
        this.fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Position n calls the n-th FontProvider method, the same order loadFonts used to
                // fill the adapter, so the row shown at n is the font applied; the typeface is
                // built again with the activity as context instead of reusing the list entry, and
                // positions outside 0 to 23 change nothing.
                if (position == 0)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.firstFont(Act_TextEffect.this));
                } else if (position == 1)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.secondFont(Act_TextEffect.this));
                } else if (position == 2)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.thirdFont(Act_TextEffect.this));
                } else if (position == 3)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.fourthFont(Act_TextEffect.this));
                } else if (position == 4)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.fifthFont(Act_TextEffect.this));
                } else if (position == 5)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.sixthFont(Act_TextEffect.this));
                } else if (position == 6)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.seventhFont(Act_TextEffect.this));
                } else if (position == 7)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.eighthFont(Act_TextEffect.this));
                } else if (position == 8)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.ninthFont(Act_TextEffect.this));
                } else if (position == 9)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.tenthFont(Act_TextEffect.this));
                } else if (position == 10)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.eleventhFont(Act_TextEffect.this));
                } else if (position == 11)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.twelfthFont(Act_TextEffect.this));
                } else if (position == 12)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.thirteenthFont(Act_TextEffect.this));
                } else if (position == 13)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.fourteenthFont(Act_TextEffect.this));
                } else if (position == 14)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.fifteenthFont(Act_TextEffect.this));
                } else if (position == 15)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.sixteenthFont(Act_TextEffect.this));
                } else if (position == 16)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.seventeenthFont(Act_TextEffect.this));
                } else if (position == 17)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.eighteenthFont(Act_TextEffect.this));
                } else if (position == 18)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.nineteenthFont(Act_TextEffect.this));
                } else if (position == 19)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.twentiethFont(Act_TextEffect.this));
                } else if (position == 20)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.twentyFirstFont(Act_TextEffect.this));
                } else if (position == 21)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.twentySecondFont(Act_TextEffect.this));
                } else if (position == 22)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.twentyThirdFont(Act_TextEffect.this));
                } else if (position == 23)
                {
                    Act_TextEffect.this.editText.setTypeface(FontProvider.twentyFourthFont(Act_TextEffect.this));
                }
            }
        });
        // Thirty-seven shader buttons, the clearing "sh" plus sh1 to sh36, all route to onClick,
        // where each numbered case loads the mipmap bitmap of the same name.
        this.shaderButton = findViewById(R.id.sh);
        this.shaderButton.setOnClickListener(this);
        this.shader1Button = findViewById(R.id.sh1);
        this.shader1Button.setOnClickListener(this);
        this.shader2Button = findViewById(R.id.sh2);
        this.shader2Button.setOnClickListener(this);
        this.shader3Button = findViewById(R.id.sh3);
        this.shader3Button.setOnClickListener(this);
        this.shader4Button = findViewById(R.id.sh4);
        this.shader4Button.setOnClickListener(this);
        this.shader5Button = findViewById(R.id.sh5);
        this.shader5Button.setOnClickListener(this);
        this.shader6Button = findViewById(R.id.sh6);
        this.shader6Button.setOnClickListener(this);
        this.shader7Button = findViewById(R.id.sh7);
        this.shader7Button.setOnClickListener(this);
        this.shader8Button = findViewById(R.id.sh8);
        this.shader8Button.setOnClickListener(this);
        this.shader9Button = findViewById(R.id.sh9);
        this.shader9Button.setOnClickListener(this);
        this.shader10Button = findViewById(R.id.sh10);
        this.shader10Button.setOnClickListener(this);
        this.shader11Button = findViewById(R.id.sh11);
        this.shader11Button.setOnClickListener(this);
        this.shader12Button = findViewById(R.id.sh12);
        this.shader12Button.setOnClickListener(this);
        this.shader13Button = findViewById(R.id.sh13);
        this.shader13Button.setOnClickListener(this);
        this.shader14Button = findViewById(R.id.sh14);
        this.shader14Button.setOnClickListener(this);
        this.shader15Button = findViewById(R.id.sh15);
        this.shader15Button.setOnClickListener(this);
        this.shader16Button = findViewById(R.id.sh16);
        this.shader16Button.setOnClickListener(this);
        this.shader17Button = findViewById(R.id.sh17);
        this.shader17Button.setOnClickListener(this);
        this.shader18Button = findViewById(R.id.sh18);
        this.shader18Button.setOnClickListener(this);
        this.shader19Button = findViewById(R.id.sh19);
        this.shader19Button.setOnClickListener(this);
        this.shader20Button = findViewById(R.id.sh20);
        this.shader20Button.setOnClickListener(this);
        this.shader21Button = findViewById(R.id.sh21);
        this.shader21Button.setOnClickListener(this);
        this.shader22Button = findViewById(R.id.sh22);
        this.shader22Button.setOnClickListener(this);
        this.shader23Button = findViewById(R.id.sh23);
        this.shader23Button.setOnClickListener(this);
        this.shader24Button = findViewById(R.id.sh24);
        this.shader24Button.setOnClickListener(this);
        this.shader25Button = findViewById(R.id.sh25);
        this.shader25Button.setOnClickListener(this);
        this.shader26Button = findViewById(R.id.sh26);
        this.shader26Button.setOnClickListener(this);
        this.shader27Button = findViewById(R.id.sh27);
        this.shader27Button.setOnClickListener(this);
        this.shader28Button = findViewById(R.id.sh28);
        this.shader28Button.setOnClickListener(this);
        this.shader29Button = findViewById(R.id.sh29);
        this.shader29Button.setOnClickListener(this);
        this.shader30Button = findViewById(R.id.sh30);
        this.shader30Button.setOnClickListener(this);
        this.shader31Button = findViewById(R.id.sh31);
        this.shader31Button.setOnClickListener(this);
        this.shader32Button = findViewById(R.id.sh32);
        this.shader32Button.setOnClickListener(this);
        this.shader33Button = findViewById(R.id.sh33);
        this.shader33Button.setOnClickListener(this);
        this.shader34Button = findViewById(R.id.sh34);
        this.shader34Button.setOnClickListener(this);
        this.shader35Button = findViewById(R.id.sh35);
        this.shader35Button.setOnClickListener(this);
        this.shader36Button = findViewById(R.id.sh36);
        this.shader36Button.setOnClickListener(this);
        this.shadowColorButton = findViewById(R.id.sd_color);
        this.shadowColorButton.setOnClickListener(this);
        this.saveImage = findViewById(R.id.ivSave);
        this.saveImage.setOnClickListener(this);
        this.shadowSeek = findViewById(R.id.shadow_seekBar);
        // Set before the listener is attached, so this starting value draws no shadow by itself.
        this.shadowSeek.setProgress(1);
        this.shadowSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
            {
                // Integer division runs before the float conversion: progress 5 gives 2.0 and
                // progress 1 gives 0.0, so odd values round down. The same value serves as blur
                // radius and as both x and y offset, so the shadow drifts down and right as it
                // grows.
                float shadowSize = progressValue / 2;
                if (fromUser)
                {
                    Act_TextEffect.this.textChanged = true;
                    // The range is recorded before setShadowLayer below, so addSpanRange copies
                    // the shadow the view had before this change.
                    Act_TextEffect.this.saveSelection();
                    // A shadow color of 0 is a fully transparent ARGB value that would draw
                    // nothing, so it is replaced with the field's initial color before use.
                    if (Act_TextEffect.this.shadowColor == 0)
                    {
                        Act_TextEffect.this.shadowColor = -16777216;
                    }
                    if (Act_TextEffect.this.shadowMode.equals("textshadow"))
                    {
                        Act_TextEffect.this.editText.setShadowLayer(shadowSize, shadowSize, shadowSize, Act_TextEffect.this.shadowColor);
                    }
                }
            }
        });
        this.sizeSeek = findViewById(R.id.size_seek);
        // Range 0 to 70 starting at 30, matching textSize's initial value; this listener does not
        // check fromUser, so any setProgress made from code after this point also resizes the
        // text.
        this.sizeSeek.setMax(70);
        this.sizeSeek.setProgress(30);
        this.sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
            {
                Act_TextEffect.this.textSize = progressValue;
                // setTextSize(float) treats the value as scaled pixels (sp), so progress 30 gives
                // 30sp text and progress 0 gives zero-size text.
                Act_TextEffect.this.editText.setTextSize(Act_TextEffect.this.textSize);
            }
        });
    }

    // Reads the current selection and records a style range when only part of the text is selected.
    public void saveSelection()
    {
        // Whole-text bounds are the default, and the range check at the end treats exactly 0 to
        // length as no partial selection, so an unfocused field records nothing.
        this.selectionStart = 0;
        this.selectionEnd = this.editText.getText().length();
        // Each call hides the cursor, whether or not a range ends up being stored.
        this.editText.setCursorVisible(false);
        if (this.editText.isFocused())
        {
            int start = this.editText.getSelectionStart();
            int end = this.editText.getSelectionEnd();
            // getSelectionStart and getSelectionEnd may come in reverse order after a backward
            // drag and return -1 without a selection; min and max order them and the outer max
            // clamps -1 to 0. Example: start 7 and end 3 give bounds 3 to 7.
            this.selectionStart = Math.max(0, Math.min(start, end));
            this.selectionEnd = Math.max(0, Math.max(start, end));
        }
        // Any bounds other than exactly 0 to length go to addSpanRange, including a bare cursor
        // such as 2 to 2 in "Hello"; addSpanRange then skips the empty range but still hides the
        // keyboard. Selecting all of "Hello", 0 to 5, stores nothing.
        if (this.selectionStart != 0 || this.selectionEnd != this.editText.length())
        {
            addSpanRange();
        }
    }

    // Stores the current text style for the selected range in the list that belongs to the edited text tag.
    @SuppressLint({"NewApi", "WrongConstant"})
    public final void addSpanRange()
    {
        // Bounds are read again here instead of taken from saveSelection, so this method gets the
        // same normalized range when called on its own.
        this.selectionStart = 0;
        this.selectionEnd = this.editText.getText().length();
        if (this.editText.isFocused())
        {
            int start = this.editText.getSelectionStart();
            int end = this.editText.getSelectionEnd();
            this.selectionStart = Math.max(0, Math.min(start, end));
            this.selectionEnd = Math.max(0, Math.max(start, end));
            // An empty selection, such as a bare cursor, stores no range.
            if (this.selectionStart != this.selectionEnd)
            {
                boolean alreadyAdded;
                StyleRange spanRangeAndColor = new StyleRange();
                spanRangeAndColor.setStart(this.selectionStart);
                spanRangeAndColor.setEnd(this.selectionEnd);
                // Stored size is in sp: getTextSize returns pixels, so 60px on a screen with
                // density 2.0 is stored as 30, and the span builders multiply by density again to
                // get 60px back; the int cast drops fractions.
                spanRangeAndColor.setTextSize((int) (this.editText.getTextSize() / getResources().getDisplayMetrics().density));
                spanRangeAndColor.setColor(this.editText.getCurrentTextColor());
                String rangeFontPath = "";
                // getTag() is dereferenced with no null check, so the EditText must carry a tag; a
                // tag outside the five known strings leaves the font path and shader name empty
                // and matches none of the add branches below, so no range is stored.
                if (this.editText.getTag().equals("text_tv"))
                {
                    rangeFontPath = this.fontPath;
                } else if (this.editText.getTag().equals("text_tv1"))
                {
                    rangeFontPath = this.fontPath1;
                } else if (this.editText.getTag().equals("text_tv2"))
                {
                    rangeFontPath = this.fontPath2;
                } else if (this.editText.getTag().equals("text_tv3"))
                {
                    rangeFontPath = this.fontPath3;
                } else if (this.editText.getTag().equals("text_tv4"))
                {
                    rangeFontPath = this.fontPath4;
                }
                String rangeShaderName = "";
                if (this.editText.getTag().equals("text_tv"))
                {
                    rangeShaderName = this.shaderName;
                } else if (this.editText.getTag().equals("text_tv1"))
                {
                    rangeShaderName = this.shaderName1;
                } else if (this.editText.getTag().equals("text_tv2"))
                {
                    rangeShaderName = this.shaderName2;
                } else if (this.editText.getTag().equals("text_tv3"))
                {
                    rangeShaderName = this.shaderName3;
                } else if (this.editText.getTag().equals("text_tv4"))
                {
                    rangeShaderName = this.shaderName4;
                }
                spanRangeAndColor.setFontPath(rangeFontPath);
                // Shadow values are copied from the view's whole-view shadow layer at this moment,
                // so each range freezes the shadow shown when it was selected.
                spanRangeAndColor.setShadowDx(this.editText.getShadowDx());
                spanRangeAndColor.setShadowDy(this.editText.getShadowDy());
                spanRangeAndColor.setShadowRadius(this.editText.getShadowRadius());
                spanRangeAndColor.setShadowColor(this.editText.getShadowColor());
                spanRangeAndColor.setShaderName(rangeShaderName);
                // Each new range starts with all four style flags off; the bold, italic, underline
                // and strike buttons in onClick change the view's typeface and paint flags, not
                // these flags.
                spanRangeAndColor.setBold(false);
                spanRangeAndColor.setItalic(false);
                spanRangeAndColor.setUnderline(false);
                spanRangeAndColor.setStrikethrough(false);
                if (this.editText.getTag().equals("text_tv"))
                {
                    alreadyAdded = false;
                    if (this.textSpans.size() > 0)
                    {
                        // The duplicate check compares only start and end: selecting the same
                        // bounds again keeps the first entry with its older size, color and
                        // shader, while overlapping ranges with other bounds are still added.
                        for (int h = 0; h < this.textSpans.size(); h++)
                        {
                            if (this.textSpans.get(h).getStart() == this.selectionStart && this.textSpans.get(h).getEnd() == this.selectionEnd)
                            {
                                alreadyAdded = true;
                            }
                        }
                    }
                    if (!alreadyAdded)
                    {
                        this.textSpans.add(spanRangeAndColor);
                    }
                } else if (this.editText.getTag().equals("text_tv1"))
                {
                    alreadyAdded = false;
                    if (this.textSpans1.size() > 0)
                    {
                        for (int h = 0; h < this.textSpans1.size(); h++)
                        {
                            if (this.textSpans1.get(h).getStart() == this.selectionStart && this.textSpans1.get(h).getEnd() == this.selectionEnd)
                            {
                                alreadyAdded = true;
                            }
                        }
                    }
                    if (!alreadyAdded)
                    {
                        this.textSpans1.add(spanRangeAndColor);
                    }
                } else if (this.editText.getTag().equals("text_tv2"))
                {
                    alreadyAdded = false;
                    if (this.textSpans2.size() > 0)
                    {
                        for (int h = 0; h < this.textSpans2.size(); h++)
                        {
                            if (this.textSpans2.get(h).getStart() == this.selectionStart && this.textSpans2.get(h).getEnd() == this.selectionEnd)
                            {
                                alreadyAdded = true;
                            }
                        }
                    }
                    if (!alreadyAdded)
                    {
                        this.textSpans2.add(spanRangeAndColor);
                    }
                } else if (this.editText.getTag().equals("text_tv3"))
                {
                    alreadyAdded = false;
                    if (this.textSpans3.size() > 0)
                    {
                        for (int h = 0; h < this.textSpans3.size(); h++)
                        {
                            if (this.textSpans3.get(h).getStart() == this.selectionStart && this.textSpans3.get(h).getEnd() == this.selectionEnd)
                            {
                                alreadyAdded = true;
                            }
                        }
                    }
                    if (!alreadyAdded)
                    {
                        this.textSpans3.add(spanRangeAndColor);
                    }
                } else if (this.editText.getTag().equals("text_tv4"))
                {
                    alreadyAdded = false;
                    if (this.textSpans4.size() > 0)
                    {
                        for (int h = 0; h < this.textSpans4.size(); h++)
                        {
                            if (this.textSpans4.get(h).getStart() == this.selectionStart && this.textSpans4.get(h).getEnd() == this.selectionEnd)
                            {
                                alreadyAdded = true;
                            }
                        }
                    }
                    if (!alreadyAdded)
                    {
                        this.textSpans4.add(spanRangeAndColor);
                    }
                }
            }
        }
        // The keyboard is hidden at the end of every call, even when no range was stored, so each
        // color, shader or shadow action closes it; flag 0 passes no extra hide options.
        View view = getCurrentFocus();
        if (view != null)
        {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Fills fonts with 24 typefaces through the application context; each entry's index is the
     * spinner position that applies the same FontProvider method.
     */
    public final void loadFonts()
    {
        this.fonts = new ArrayList<>();
        this.fonts.add(FontProvider.firstFont(getApplicationContext()));
        this.fonts.add(FontProvider.secondFont(getApplicationContext()));
        this.fonts.add(FontProvider.thirdFont(getApplicationContext()));
        this.fonts.add(FontProvider.fourthFont(getApplicationContext()));
        this.fonts.add(FontProvider.fifthFont(getApplicationContext()));
        this.fonts.add(FontProvider.sixthFont(getApplicationContext()));
        this.fonts.add(FontProvider.seventhFont(getApplicationContext()));
        this.fonts.add(FontProvider.eighthFont(getApplicationContext()));
        this.fonts.add(FontProvider.ninthFont(getApplicationContext()));
        this.fonts.add(FontProvider.tenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.eleventhFont(getApplicationContext()));
        this.fonts.add(FontProvider.twelfthFont(getApplicationContext()));
        this.fonts.add(FontProvider.thirteenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.fourteenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.fifteenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.sixteenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.seventeenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.eighteenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.nineteenthFont(getApplicationContext()));
        this.fonts.add(FontProvider.twentiethFont(getApplicationContext()));
        this.fonts.add(FontProvider.twentyFirstFont(getApplicationContext()));
        this.fonts.add(FontProvider.twentySecondFont(getApplicationContext()));
        this.fonts.add(FontProvider.twentyThirdFont(getApplicationContext()));
        this.fonts.add(FontProvider.twentyFourthFont(getApplicationContext()));
    }

    /**
     * Rebuilds the text from its plain string, so every span the EditText held is dropped and only
     * spans built from stored ranges return. The given name replaces the shader name on each range
     * of the current tag's list, and only the "text_tv" branch hands its list to the span loop
     * below.
     */
    public void applyShader(String shaderName)
    {
        SpannableString spannableString = new SpannableString(this.editText.getText().toString());
        ArrayList<StyleRange> alist = null;
        if (this.editText.getTag().equals("text_tv"))
        {
            for (int h = 0; h < this.textSpans.size(); h++)
            {
                StyleRange rangeAndColor = this.textSpans.get(h);
                rangeAndColor.setShaderName(shaderName);
                this.textSpans.set(h, rangeAndColor);
                // alist is assigned inside the loop, so an empty list leaves it null and the span
                // loop is skipped.
                alist = this.textSpans;
            }
        } else if (this.editText.getTag().equals("text_tv1"))
        {
            for (int h = 0; h < this.textSpans1.size(); h++)
            {
                StyleRange rangeAndColor = this.textSpans1.get(h);
                rangeAndColor.setShaderName(shaderName);
                this.textSpans1.set(h, rangeAndColor);
            }
        } else if (this.editText.getTag().equals("text_tv2"))
        {
            for (int h = 0; h < this.textSpans2.size(); h++)
            {
                StyleRange rangeAndColor = this.textSpans2.get(h);
                rangeAndColor.setShaderName(shaderName);
                this.textSpans2.set(h, rangeAndColor);
            }
        } else if (this.editText.getTag().equals("text_tv3"))
        {
            for (int h = 0; h < this.textSpans3.size(); h++)
            {
                StyleRange rangeAndColor = this.textSpans3.get(h);
                rangeAndColor.setShaderName(shaderName);
                this.textSpans3.set(h, rangeAndColor);
            }
        } else if (this.editText.getTag().equals("text_tv4"))
        {
            for (int h = 0; h < this.textSpans4.size(); h++)
            {
                StyleRange rangeAndColor = this.textSpans4.get(h);
                rangeAndColor.setShaderName(shaderName);
                this.textSpans4.set(h, rangeAndColor);
            }
        }
        if (alist != null)
        {
            for (int h = 0; h < alist.size(); h++)
            {
                // A range whose end lies past the current length is skipped, since the text may
                // have been shortened after the range was stored and setSpan rejects indices
                // beyond the text.
                if (alist.get(h).getEnd() <= this.editText.getText().length())
                {
                    // A failure in one range, such as a font asset that cannot be loaded, is
                    // printed and skips that range's remaining spans; spans already set for it
                    // stay, and the loop moves on to the next range.
                    try
                    {
                        // The size comes back in pixels: a range stored at 30sp on a density of
                        // 2.0 gets 60px. Flag 33 on the color span is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not
                        // take on the range's color.
                        spannableString.setSpan(new TextAppearanceSpan(null, 0, (int) (alist.get(h).getTextSize() * getResources().getDisplayMetrics().density), null, null), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(alist.get(h).getColor()), alist.get(h).getStart(), alist.get(h).getEnd(), 33);
                        // A range with an empty font path uses the view's current typeface;
                        // otherwise the typeface is loaded from assets again on every call.
                        Typeface tp = this.editText.getTypeface();
                        if (!alist.get(h).getFontPath().equals(""))
                        {
                            tp = Typeface.createFromAsset(getAssets(), alist.get(h).getFontPath());
                        }
                        spannableString.setSpan(new CustomTypefaceSpan(tp), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        spannableString.setSpan(new ShadowSpan(alist.get(h).getShadowRadius(), alist.get(h).getShadowDx(), alist.get(h).getShadowDy(), alist.get(h).getShadowColor()), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        BitmapShader bitmapShader = null;
                        // The string "null" means no shader; any other name is resolved as a
                        // drawable of this package and tiled with MIRROR both ways. A ShaderSpan
                        // is added even when the shader stays null.
                        if (!alist.get(h).getShaderName().equals("null"))
                        {
                            bitmapShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(alist.get(h).getShaderName(), "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                        }
                        spannableString.setSpan(new ShaderSpan(bitmapShader), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        // StyleSpan values 1 and 2 are Typeface.BOLD and Typeface.ITALIC.
                        if (alist.get(h).isBold())
                        {
                            spannableString.setSpan(new StyleSpan(1), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        }
                        if (alist.get(h).isItalic())
                        {
                            spannableString.setSpan(new StyleSpan(2), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        }
                        if (alist.get(h).isUnderline())
                        {
                            spannableString.setSpan(new UnderlineSpan(), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        }
                        if (alist.get(h).isStrikethrough())
                        {
                            spannableString.setSpan(new StrikethroughSpan(), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                        }
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // The shader built here is not used afterwards.
        if (!shaderName.equals("null"))
        {
            new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(shaderName, "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        }
        // Copying through a SpannableStringBuilder and subSequence hands setText a spanned copy of
        // the whole string, which replaces the field's content.
        SpannableStringBuilder spannable = new SpannableStringBuilder().append(spannableString);
        this.editText.setText(spannable.subSequence(0, spannable.length()));
    }

    /**
     * Sets the given color on every stored range of the current tag and then replaces the text.
     * For "text_tv" with at least one range the ranges are rendered into spans the same way
     * applyShader does; for the other tags the new colors are stored in their lists and the text
     * is set back from the span-free string.
     */
    public void applyColor(int colorCode)
    {
        SpannableString spannableString = new SpannableString(this.editText.getText().toString());
        ArrayList<StyleRange> alist = null;
        if (this.editText.getTag().equals("text_tv"))
        {
            if (this.textSpans.size() > 0)
            {
                for (int h = 0; h < this.textSpans.size(); h++)
                {
                    StyleRange rangeAndColor = this.textSpans.get(h);
                    rangeAndColor.setColor(colorCode);
                    this.textSpans.set(h, rangeAndColor);
                    alist = this.textSpans;
                }
                if (alist != null)
                {
                    for (int h = 0; h < alist.size(); h++)
                    {
                        if (alist.get(h).getEnd() <= this.editText.getText().length())
                        {
                            try
                            {
                                spannableString.setSpan(new TextAppearanceSpan(null, 0, (int) (alist.get(h).getTextSize() * getResources().getDisplayMetrics().density), null, null), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                spannableString.setSpan(new ForegroundColorSpan(alist.get(h).getColor()), alist.get(h).getStart(), alist.get(h).getEnd(), 33);
                                Typeface tp = this.editText.getTypeface();
                                if (!alist.get(h).getFontPath().equals(""))
                                {
                                    tp = Typeface.createFromAsset(getAssets(), alist.get(h).getFontPath());
                                }
                                spannableString.setSpan(new CustomTypefaceSpan(tp), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                spannableString.setSpan(new ShadowSpan(alist.get(h).getShadowRadius(), alist.get(h).getShadowDx(), alist.get(h).getShadowDy(), alist.get(h).getShadowColor()), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                BitmapShader bitmapShader = null;
                                if (!alist.get(h).getShaderName().equals("null"))
                                {
                                    bitmapShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(alist.get(h).getShaderName(), "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                                }
                                spannableString.setSpan(new ShaderSpan(bitmapShader), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                if (alist.get(h).isBold())
                                {
                                    spannableString.setSpan(new StyleSpan(1), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                }
                                if (alist.get(h).isItalic())
                                {
                                    spannableString.setSpan(new StyleSpan(2), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                }
                                if (alist.get(h).isUnderline())
                                {
                                    spannableString.setSpan(new UnderlineSpan(), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                }
                                if (alist.get(h).isStrikethrough())
                                {
                                    spannableString.setSpan(new StrikethroughSpan(), alist.get(h).getStart(), alist.get(h).getEnd(), 0);
                                }
                            } catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                SpannableStringBuilder spannable = new SpannableStringBuilder().append(spannableString);
                this.editText.setText(spannable.subSequence(0, spannable.length()));
            }
        } else if (!this.editText.getTag().equals("text_tv1"))
        {
            if (this.editText.getTag().equals("text_tv2"))
            {
                for (int h = 0; h < this.textSpans2.size(); h++)
                {
                    StyleRange rangeAndColor = this.textSpans2.get(h);
                    rangeAndColor.setColor(colorCode);
                    this.textSpans2.set(h, rangeAndColor);
                }
            } else if (this.editText.getTag().equals("text_tv3"))
            {
                for (int h = 0; h < this.textSpans3.size(); h++)
                {
                    StyleRange rangeAndColor = this.textSpans3.get(h);
                    rangeAndColor.setColor(colorCode);
                    this.textSpans3.set(h, rangeAndColor);
                }
            } else if (this.editText.getTag().equals("text_tv4"))
            {
                for (int h = 0; h < this.textSpans4.size(); h++)
                {
                    StyleRange rangeAndColor = this.textSpans4.get(h);
                    rangeAndColor.setColor(colorCode);
                    this.textSpans4.set(h, rangeAndColor);
                }
            }
            // These lists now hold the new color, but spannableString carries no spans on this
            // path, so the text is set back as plain characters.
            SpannableStringBuilder spannable = new SpannableStringBuilder().append(spannableString);
            this.editText.setText(spannable.subSequence(0, spannable.length()));
        } else if (this.textSpans1.size() > 0)
        {
            for (int h = 0; h < this.textSpans1.size(); h++)
            {
                StyleRange rangeAndColor = this.textSpans1.get(h);
                rangeAndColor.setColor(colorCode);
                this.textSpans1.set(h, rangeAndColor);
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder().append(spannableString);
            this.editText.setText(spannable.subSequence(0, spannable.length()));
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder().append(spannableString);
        this.editText.setText(spannable.subSequence(0, spannable.length()));
    }

    /**
     * Dispatches by view id. The color swatch, shader and picker cases record the selection first
     * so a partial selection is stored before the effect changes; the gravity, style, gradient and
     * tab cases act on the whole view or on the panels only.
     */
    @Override
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onClick(View v)
    {
        // Filled only by the color picker case, to read the first stored color of the current
        // tag's list.
        ArrayList<StyleRange> alist = null;
        switch (v.getId())
        {
            // Each swatch case repeats the same steps with its own color int: record the
            // selection, reset the opacity thumb to 255, then either paint the whole view or,
            // outside "textclr" mode, clear range shaders and recolor the ranges. The setProgress
            // call comes from code, so the opacity listener ignores it and the swatch color keeps
            // its own alpha.
            case R.id.c1:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    // The paint's shader is cleared first because a shader on the text paint is
                    // drawn in place of the plain color, which would hide the new color.
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-65536);
                    this.currentColor = -65536;
                    return;
                }
                // applyShader runs first to reset the range shader names to "null", then
                // applyColor rewrites the colors on the same ranges and sets the text again.
                applyShader("null");
                applyColor(-65536);
                this.currentColor = -65536;
                return;
            case R.id.c11:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-1702802);
                    this.currentColor = -1702802;
                    return;
                }
                applyShader("null");
                applyColor(-1702802);
                this.currentColor = -1702802;
                return;
            case R.id.c12:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-223198);
                    this.currentColor = -223198;
                    return;
                }
                applyShader("null");
                applyColor(-223198);
                this.currentColor = -223198;
                return;
            case R.id.c13:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-5366888);
                    this.currentColor = -5366888;
                    return;
                }
                applyShader("null");
                applyColor(-5366888);
                this.currentColor = -5366888;
                return;
            case R.id.c14:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-16238219);
                    this.currentColor = -16238219;
                    return;
                }
                applyShader("null");
                applyColor(-16238219);
                this.currentColor = -16238219;
                return;
            case R.id.c2:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-16711936);
                    this.currentColor = -16711936;
                    return;
                }
                applyShader("null");
                applyColor(-16711936);
                this.currentColor = -16711936;
                return;
            case R.id.c3:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-16776961);
                    this.currentColor = -16776961;
                    return;
                }
                applyShader("null");
                applyColor(-16776961);
                this.currentColor = -16776961;
                return;
            case R.id.c4:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-256);
                    this.currentColor = -256;
                    return;
                }
                applyShader("null");
                applyColor(-256);
                this.currentColor = -256;
                return;
            case R.id.c5:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-1);
                    this.currentColor = -1;
                    return;
                }
                applyShader("null");
                applyColor(-1);
                this.currentColor = -1;
                return;
            case R.id.c6:
                saveSelection();
                this.opacitySeek.setProgress(255);
                if (this.colorMode.equals("textclr"))
                {
                    this.editText.getPaint().setShader(null);
                    this.editText.postInvalidate();
                    this.editText.requestLayout();
                    this.editText.setTextColor(-16777216);
                    this.currentColor = -16777216;
                    return;
                }
                applyShader("null");
                applyColor(-16777216);
                this.currentColor = -16777216;
                return;
            case R.id.sh:
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    // The "sh" button only clears the shader, which brings back the plain text color.
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(null);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                // Outside "textshader" mode the stored ranges of the current tag get the shader
                // name "null".
                applyShader("null");
                return;
            case R.id.sh1:
                // Each numbered shader case builds a BitmapShader from the mipmap of the same
                // name, tiled with MIRROR so the image reflects at its edges when the text is
                // larger than it, then either sets it on the whole view's paint or passes the
                // matching name to applyShader. The bitmap is decoded on both paths, before
                // saveSelection runs.
                BitmapShader s = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh1), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    // The view is switched to a software layer before the shader is set, so its
                    // text is drawn through the software renderer with the shader on the paint.
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                // The name is written onto every range of the current tag and resolved later by
                // applyShader when the spans are rebuilt.
                applyShader("sh1");
                return;
            case R.id.sh10:
                BitmapShader s2 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh10), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s2);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh10");
                return;
            case R.id.sh11:
                BitmapShader s3 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh11), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s3);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh11");
                return;
            case R.id.sh12:
                BitmapShader s4 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh12), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s4);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh12");
                return;
            case R.id.sh13:
                BitmapShader s5 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh13), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s5);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh13");
                return;
            case R.id.sh14:
                BitmapShader s6 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh14), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s6);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh14");
                return;
            case R.id.sh15:
                BitmapShader s7 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh15), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s7);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh15");
                return;
            case R.id.sh16:
                BitmapShader s8 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh16), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s8);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh16");
                return;
            case R.id.sh17:
                BitmapShader s9 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh17), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s9);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh17");
                return;
            case R.id.sh18:
                BitmapShader s10 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh18), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s10);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh18");
                return;
            case R.id.sh19:
                BitmapShader s11 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh19), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s11);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh19");
                return;
            case R.id.sh2:
                BitmapShader s12 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh2), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s12);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh2");
                return;
            case R.id.sh20:
                BitmapShader s13 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh20), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s13);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh20");
                return;
            case R.id.sh21:
                BitmapShader s14 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh21), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s14);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh21");
                return;
            case R.id.sh22:
                BitmapShader s15 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh22), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s15);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh22");
                return;
            case R.id.sh23:
                BitmapShader s16 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh23), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s16);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh23");
                return;
            case R.id.sh24:
                BitmapShader s17 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh24), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s17);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh24");
                return;
            case R.id.sh25:
                BitmapShader s18 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh25), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s18);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh25");
                return;
            case R.id.sh26:
                BitmapShader s19 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh26), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s19);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh26");
                return;
            case R.id.sh27:
                BitmapShader s20 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh27), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s20);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh27");
                return;
            case R.id.sh28:
                BitmapShader s21 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh28), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s21);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh28");
                return;
            case R.id.sh29:
                BitmapShader s22 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh29), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s22);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh29");
                return;
            case R.id.sh3:
                BitmapShader s23 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh3), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s23);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh3");
                return;
            case R.id.sh30:
                BitmapShader s24 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh30), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s24);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh30");
                return;
            case R.id.sh31:
                BitmapShader s25 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh31), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s25);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh31");
                return;
            case R.id.sh32:
                BitmapShader s26 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh32), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s26);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh32");
                return;
            case R.id.sh33:
                BitmapShader s27 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh33), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s27);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh33");
                return;
            case R.id.sh34:
                BitmapShader s28 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh34), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s28);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh34");
                return;
            case R.id.sh35:
                BitmapShader s29 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh35), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s29);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh35");
                return;
            case R.id.sh36:
                BitmapShader s30 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh36), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s30);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh36");
                return;
            case R.id.sh4:
                BitmapShader s31 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh4), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s31);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh4");
                return;
            case R.id.sh5:
                BitmapShader s32 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh5), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s32);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh5");
                return;
            case R.id.sh6:
                BitmapShader s33 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh6), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s33);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh6");
                return;
            case R.id.sh7:
                BitmapShader s34 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh7), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s34);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh7");
                return;
            case R.id.sh8:
                BitmapShader s35 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh8), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s35);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh8");
                return;
            case R.id.sh9:
                BitmapShader s36 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.mipmap.sh9), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                saveSelection();
                if (this.shaderMode.equals("textshader"))
                {
                    this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    this.editText.getPaint().setShader(s36);
                    this.editText.invalidate();
                    this.editText.requestLayout();
                    return;
                }
                applyShader("sh9");
                return;
            // The picker's starting color is the view's current text color in "textclr" mode,
            // otherwise the color of the first stored range of the current tag; with an empty list
            // currentColor keeps its last value.
            case R.id.colorpicker:
                saveSelection();
                if (this.colorMode.equals("textclr"))
                {
                    this.currentColor = this.editText.getCurrentTextColor();
                } else
                {
                    if (this.editText.getTag().equals("text_tv"))
                    {
                        alist = this.textSpans;
                    } else if (this.editText.getTag().equals("text_tv1"))
                    {
                        alist = this.textSpans1;
                    } else if (this.editText.getTag().equals("text_tv2"))
                    {
                        alist = this.textSpans2;
                    } else if (this.editText.getTag().equals("text_tv3"))
                    {
                        alist = this.textSpans3;
                    } else if (this.editText.getTag().equals("text_tv4"))
                    {
                        alist = this.textSpans4;
                    }
                    if (alist.size() > 0)
                    {
                        this.currentColor = alist.get(0).getColor();
                    }
                }
                // AmbilWarnaDialog shows a color picker seeded with currentColor; onOk receives
                // the chosen ARGB int, and onCancel leaves text, ranges and currentColor as they
                // were.
                new AmbilWarnaDialog(this, this.currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
                {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog)
                    {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color)
                    {
                        if (Act_TextEffect.this.colorMode.equals("textclr"))
                        {
                            // As with the color swatches, a shader on the paint would hide the
                            // chosen color, so it is cleared first.
                            Act_TextEffect.this.editText.getPaint().setShader(null);
                            Act_TextEffect.this.editText.postInvalidate();
                            Act_TextEffect.this.editText.requestLayout();
                            Act_TextEffect.this.editText.setTextColor(color);
                            Act_TextEffect.this.currentColor = color;
                        } else
                        {
                            Act_TextEffect.this.applyShader("null");
                            Act_TextEffect.this.applyColor(color);
                            Act_TextEffect.this.currentColor = color;
                        }
                        // The opacity thumb is reset from code, which the opacity listener
                        // ignores, so the picked color keeps its own alpha.
                        Act_TextEffect.this.opacitySeek.setProgress(255);
                    }
                }).show();
                return;
            // Gravity values are android.view.Gravity constants: 3 is LEFT, 1 is CENTER_HORIZONTAL
            // and 5 is RIGHT; setGravity replaces the whole gravity value, vertical part included.
            case R.id.g1:
                this.editText.setGravity(3);
                return;
            case R.id.g2:
                this.editText.setGravity(1);
                return;
            case R.id.g3:
                this.editText.setGravity(5);
                return;
            case R.id.gradiend_color:
                // The factory is rebuilt on each tap with the EditText's current size, which is
                // also kept in viewWidth and viewHeight; nextInt(3) returns 0, 1 or 2 with equal
                // chance, choosing one of three gradients. Like the bitmap shaders it goes on the
                // whole view's paint through a software layer, and no selection is recorded.
                this.gradientFactory = new GradientShaderFactory(this, new Point(this.viewWidth = this.editText.getWidth(), this.viewHeight = this.editText.getHeight()));
                int choice = this.random.nextInt(3);
                if (choice == 0)
                {
                    this.gradientShader = this.gradientFactory.firstGradient();
                } else if (choice == 1)
                {
                    this.gradientShader = this.gradientFactory.secondGradient();
                } else
                {
                    this.gradientShader = this.gradientFactory.thirdGradient();
                }
                this.editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                this.editText.getPaint().setShader(this.gradientShader);
                return;
            case R.id.italic:
                // Italic toggles: ITALIC becomes NORMAL, BOLD_ITALIC becomes BOLD, and any other
                // style gets the ITALIC bit added.
                if (this.editText.getTypeface().getStyle() == Typeface.ITALIC)
                {
                    // Typeface.create with NORMAL asks for the plain variant of the family, and
                    // the two-argument setTypeface with style 0 also clears any fake bold or skew
                    // the view added for an earlier style.
                    this.editText.setTypeface(Typeface.create(this.editText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    return;
                } else if (this.editText.getTypeface().getStyle() == Typeface.BOLD_ITALIC)
                {
                    // Going back to NORMAL first and then OR-ing BOLD onto it drops only the italic.
                    this.editText.setTypeface(Typeface.create(this.editText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    this.editText.setTypeface(this.editText.getTypeface(), this.editText.getTypeface().getStyle() | Typeface.BOLD);
                    return;
                } else
                {
                    // When the typeface lacks a requested style bit, the two-argument setTypeface
                    // fakes it with paint skew or fake bold, so italic shows even for fonts
                    // without an italic face.
                    this.editText.setTypeface(this.editText.getTypeface(), this.editText.getTypeface().getStyle() | Typeface.ITALIC);
                    return;
                }
            case R.id.bold:
                // Bold mirrors the italic toggle: BOLD becomes NORMAL, BOLD_ITALIC becomes ITALIC,
                // and any other style gets the BOLD bit added.
                if (this.editText.getTypeface().getStyle() == Typeface.BOLD)
                {
                    this.editText.setTypeface(Typeface.create(this.editText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                } else if (this.editText.getTypeface().getStyle() == Typeface.BOLD_ITALIC)
                {
                    this.editText.setTypeface(Typeface.create(this.editText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    this.editText.setTypeface(this.editText.getTypeface(), this.editText.getTypeface().getStyle() | Typeface.ITALIC);
                } else
                {
                    this.editText.setTypeface(this.editText.getTypeface(), this.editText.getTypeface().getStyle() | Typeface.BOLD);
                }
                // Bold changes glyph widths, so the view is redrawn and measured again.
                this.editText.invalidate();
                this.editText.requestLayout();
                return;
            case R.id.underline:
                // The underline flag covers the whole view, not the selection.
                if ((this.editText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG)
                {
                    // Clearing with & ~flag and setting with | flag leave every other paint flag
                    // of the view unchanged.
                    this.editText.setPaintFlags(this.editText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    return;
                }
                this.editText.setPaintFlags(this.editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                return;
            case R.id.strike:
                // Like underline, the strike-through flag applies to the whole view.
                if ((this.editText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG)
                {
                    this.editText.setPaintFlags(this.editText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    return;
                }
                this.editText.setPaintFlags(this.editText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                return;
            case R.id.la_size:
                // The size tab shows or hides the top options and the opacity panel together, based on
                // the top options' current state. The opacity panel set to visible here is decided again below.
                this.colorPanel.setVisibility(View.GONE);
                this.opacityPanel.setVisibility(View.VISIBLE);
                this.shaderPanel.setVisibility(View.GONE);
                this.shadowPanel.setVisibility(View.GONE);
                if (this.topOptionLayout.getVisibility() == View.VISIBLE)
                {
                    this.topOptionLayout.setVisibility(View.GONE);
                    this.opacityPanel.setVisibility(View.GONE);
                    return;
                }
                this.topOptionLayout.setVisibility(View.VISIBLE);
                this.opacityPanel.setVisibility(View.VISIBLE);
                return;
            // The color, shader and shadow tabs hide every other panel and then toggle their own,
            // so after any tab tap at most one of these three panels is visible, and a second tap
            // on the same tab closes it.
            case R.id.la_color:
                this.topOptionLayout.setVisibility(View.GONE);
                this.opacityPanel.setVisibility(View.GONE);
                this.shaderPanel.setVisibility(View.GONE);
                this.shadowPanel.setVisibility(View.GONE);
                if (this.colorPanel.getVisibility() == View.VISIBLE)
                {
                    this.colorPanel.setVisibility(View.GONE);
                    return;
                }
                this.colorPanel.setVisibility(View.VISIBLE);
                return;
            case R.id.la_shader:
                this.opacityPanel.setVisibility(View.GONE);
                this.topOptionLayout.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.shadowPanel.setVisibility(View.GONE);
                if (this.shaderPanel.getVisibility() == View.VISIBLE)
                {
                    this.shaderPanel.setVisibility(View.GONE);
                    return;
                }
                this.shaderPanel.setVisibility(View.VISIBLE);
                return;
            case R.id.la_shadow:
                this.opacityPanel.setVisibility(View.GONE);
                this.topOptionLayout.setVisibility(View.GONE);
                this.colorPanel.setVisibility(View.GONE);
                this.shaderPanel.setVisibility(View.GONE);
                if (this.shadowPanel.getVisibility() == View.VISIBLE)
                {
                    this.shadowPanel.setVisibility(View.GONE);
                    return;
                }
                this.shadowPanel.setVisibility(View.VISIBLE);
                return;
            case R.id.sd_color:
                // In "textshadow" mode the picker starts from the view's current shadow color; in
                // other modes it starts from the last stored shadowColor.
                if (this.shadowMode.equals("textshadow"))
                {
                    this.shadowColor = this.editText.getShadowColor();
                }
                new AmbilWarnaDialog(this, this.shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener()
                {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog)
                    {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color)
                    {
                        // The selection is recorded before the new color is set, so a stored range
                        // keeps the previous shadow; radius and offsets are read back from the
                        // view and kept, so only the color changes.
                        Act_TextEffect.this.saveSelection();
                        if (Act_TextEffect.this.shadowMode.equals("textshadow"))
                        {
                            Act_TextEffect.this.editText.setShadowLayer(Act_TextEffect.this.editText.getShadowRadius(), Act_TextEffect.this.editText.getShadowDx(), Act_TextEffect.this.editText.getShadowDy(), color);
                            Act_TextEffect.this.shadowColor = color;
                        }
                    }
                }).show();
                return;
            case R.id.ivSave:
                // Composing text, focus and cursor are cleared before the capture so no composing
                // underline or caret is drawn into the bitmap.
                this.editText.clearComposingText();
                this.editText.clearFocus();
                this.editText.setCursorVisible(false);
                // Empty text shows an error on the field and keeps the screen open, producing no
                // bitmap and no result.
                if (this.editText.getText().toString().isEmpty())
                {
                    this.editText.setError("Please Enter Text");
                    return;
                }
                // resultBitmap is assigned before setResult(RESULT_OK) and finish, and holds null
                // when the frame drew nothing visible.
                resultBitmap = captureView(this.textFrame);
                setResult(RESULT_OK);
                finish();
                return;
        }
    }

    /**
     * Size in sp applied by the size bar; 30 matches the bar's starting progress.
     */
    public int textSize = 30;
    /**
     * Color used by the shadow bar and as the shadow picker's starting value outside "textshadow"
     * mode; the shadow bar falls back to this initial value when the field holds 0.
     */
    public int shadowColor = -16777216;

    /**
     * EditText size recorded each time a gradient is built.
     */
    public int viewHeight;

    /**
     * gradientShader holds the latest random gradient set on the paint, and gradientFactory is
     * rebuilt for each tap with the view's current size.
     */
    public Button gradientColorButton;
    public Shader gradientShader;
    public int viewWidth;
    public GradientShaderFactory gradientFactory;

    /**
     * These buttons are kept only so their click listener can be set; each is handled by its id in
     * onClick.
     */
    public Button shaderButton;
    public Button shader1Button;
    public Button shader2Button;
    public Button shader3Button;
    public Button shader4Button;
    public Button shader5Button;
    public Button shader6Button;
    public Button shader7Button;
    public Button shader8Button;
    public Button shader9Button;
    public Button shader10Button;
    public Button shader11Button;
    public Button shader12Button;
    public Button shader13Button;
    public Button shader14Button;
    public Button shader15Button;
    public Button shader16Button;
    public Button shader17Button;
    public Button shader18Button;
    public Button shader19Button;
    public Button shader20Button;
    public Button shader21Button;
    public Button shader22Button;
    public Button shader23Button;
    public Button shader24Button;
    public Button shader25Button;
    public Button shader26Button;
    public Button shader27Button;
    public Button shader28Button;
    public Button shader29Button;
    public Button shader30Button;
    public Button shader31Button;
    public Button shader32Button;
    public Button shader33Button;
    public Button shader34Button;
    public Button shader35Button;
    public Button shader36Button;

    /**
     * Leaves without setResult, so the starting screen does not get RESULT_OK and resultBitmap is
     * not updated.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    /**
     * Draws the view, children included, into a new ARGB_8888 bitmap at its current laid-out size,
     * then crops transparent margins. The view must have nonzero width and height, since
     * Bitmap.createBitmap rejects a zero dimension; areas the view leaves unpainted stay
     * transparent and are trimmed away.
     */
    public final Bitmap captureView(View view)
    {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return trimTransparent(bmp);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; returns null when every pixel is transparent.
    public Bitmap trimTransparent(Bitmap bmp)
    {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        // Bounds start inverted, small at the full size and large at -1, so the first visible
        // pixel sets all four; if none is found the check below sees large below small.
        int smallX = imgWidth;
        int smallY = imgHeight;
        int largeX = -1;
        int largeY = -1;
        int i;
        for (i = 0; i < bmp.getHeight(); i++)
        {
            for (int k = 0; k < bmp.getWidth(); k++)
            {
                // Any pixel with alpha above 0 counts, even a faint shadow edge; alpha is the top
                // byte of the ARGB int. getPixel runs once per pixel, so a 1000 by 400 capture
                // makes 400,000 calls.
                if (((bmp.getPixel(k, i) >> 24) & 255) > 0)
                {
                    if (k < smallX)
                    {
                        smallX = k;
                    }
                    if (k > largeX)
                    {
                        largeX = k;
                    }
                    if (i < smallY)
                    {
                        smallY = i;
                    }
                    if (i > largeY)
                    {
                        largeY = i;
                    }
                }
            }
        }
        if (largeX < smallX || largeY < smallY)
        {
            return null;
        }
        // Width and height add 1 because the bounds are inclusive: visible pixels only at (10,5)
        // and (20,8) give a crop starting at (10,5) that is 11 wide and 4 high.
        return Bitmap.createBitmap(bmp, smallX, smallY, (largeX - smallX) + 1, (largeY - smallY) + 1);
    }

}
