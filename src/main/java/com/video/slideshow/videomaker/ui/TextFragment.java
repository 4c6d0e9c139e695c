/*
 * Edits a text entry: the user types into an EditText, picks a color and a font from two
 * horizontal lists that restyle that field directly, then confirms or cancels. Done hands the
 * EditText to the hosting EditorActivity's addText before the shared close path, and both buttons
 * go through onClick, which drops rapid repeat taps. Font choices are the file names in the app's
 * font assets folder.
 */
package com.video.slideshow.videomaker.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.ui.d.ColorAdapter;
import com.video.slideshow.videomaker.ui.d.FontAdapter;
import com.video.slideshow.videomaker.ui.d.ImageAdapter;

import java.io.IOException;

public class TextFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private EditorActivity editorActivity;
    private boolean shown;

    private RecyclerView colorList;
    private RecyclerView fontList;
    private ImageView cancelButton;
    private ImageView doneButton;
    private EditText textInput;
    private String[] fontNames;

    /**
     * elapsedRealtime of the last tap onClick accepted; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    /**
     * Closes the soft keyboard of the window that holds view; any view attached to that window
     * works.
     */
    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initViews(View view) {
        colorList = view.findViewById(R.id.recyclerView_color);
        fontList = view.findViewById(R.id.recyclerView_font);
        cancelButton = view.findViewById(R.id.iv_cancel_text);
        doneButton = view.findViewById(R.id.iv_done_text);
        textInput = view.findViewById(R.id.ed_add_text);

        // Both buttons share onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        setupColorList();
        setupFontList();
    }

    /**
     * Lists the file names inside the font assets folder; on IOException it prints the stack trace
     * and returns null.
     */
    private String[] loadFontNames() {

        String[] names = null;
        try {
            names = context.getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    private void setupColorList(){
        // The same two colors the other fragments use for unselected and selected icon borders,
        // given to both adapters.
        int primary = getResources().getColor(R.color.primary_transparent);
        int accent = getResources().getColor(R.color.colorPrimaryDark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ColorAdapter adapter = new ColorAdapter(new ImageAdapter.ImageSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                // The value is applied directly as an ARGB color, so this listener receives a
                // color rather than a list position.
                textInput.setTextColor(index);
                textInput.invalidate();
            }
        }, primary, accent);

        colorList.setLayoutManager(layoutManager);
        colorList.setAdapter(adapter);
        colorList.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupFontList(){

        // Kept in a field because the font listener maps the tapped position back to a file name.
        fontNames = loadFontNames();
        int primary = getResources().getColor(R.color.primary_transparent);
        int accent = getResources().getColor(R.color.colorPrimaryDark);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        FontAdapter adapter = new FontAdapter(getActivity(), fontNames, new ImageAdapter.ImageSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                String fontName = fontNames[index];
                // Builds the asset path from the listed name, so an entry x.ttf becomes
                // font/x.ttf; a new Typeface is loaded on every tap.
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/" + fontName);
                textInput.setTypeface(typeface);
            }
        }, primary, accent);

        fontList.setLayoutManager(layoutManager);
        fontList.setAdapter(adapter);
        fontList.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_add_text, container, false);
        if (view != null) {
            initViews(view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Runs before onCreateView, so context is set when the adapters are built; the cast throws
        // ClassCastException unless the host is an EditorActivity.
        editorActivity = (EditorActivity) getActivity();
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        // Uses the activity stored in onCreate; commit schedules the transaction rather than
        // running it at once.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.show(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Ignore taps that come within 500 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime < 500){
            return;
        }
        // Updated only when a tap is accepted, so the window counts from the last accepted tap.
        // Example: taps at 1000, 1300 and 1550 ms; the second is dropped and the third passes
        // because 1550 - 1000 = 550.
        lastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.iv_done_text:
                // addText gets the field while it still holds the typed text; the clearing below
                // runs only after it returns.
                editorActivity.addText(textInput);
                // falls through: after adding, the editor is closed like on cancel
            case R.id.iv_cancel_text:
                editorActivity.closeTextEditor();
                textInput.setText("");
                // The decor view's window token names the activity window whose keyboard is
                // closed.
                hideKeyboard(getContext(), getActivity().getWindow().getDecorView());
                break;
        }

    }

}
