/*
 * Base for an activity that asks for an album name and hands it back as its result. onCreate
 * inflates the name layout, builds the store, name-state and permission helpers, and finds the
 * name field, create button and hint. Clicking create puts the name under "name", lets saveState
 * add its own extras to the same bundle, returns RESULT_OK with them and finishes.
 */
package com.cyletra.foozer.free.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyletra.common.text.TextUtil;
import com.cyletra.foozer.free.R;
import com.cyletra.foozer.free.store.AlbumStore;

public abstract class BaseActivity extends Activity {

    protected EditText nameInput;
    protected Button createButton;
    protected TextView hintView;
    protected AlbumStore albumStore;
    protected NameState nameState;
    protected Permissions permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album_name);

        albumStore = new AlbumStore();
        nameState = new NameState();
        permissions = new Permissions();
        nameInput = findViewById(R.id.txtAlbumName);
        createButton = findViewById(R.id.btnCreate);
        hintView = findViewById(R.id.txtHint);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Enables create only for non-blank text, then calls validateAlbumName, so the
                // subclass's check runs last and can disable the button again, for example for a
                // name already taken.
                createButton.setEnabled(TextUtil.hasText(s.toString()));
                validateAlbumName();
            }
        });

        createButton.setOnClickListener(view -> {
            Bundle result = new Bundle();
            result.putString("name", nameInput.getText().toString());
            // Runs after the name is stored, so a subclass that writes "name" replaces it.
            saveState(result);
            setResult(RESULT_OK, new Intent().putExtras(result));
            finish();
        });
    }

    protected abstract void validateAlbumName();

    protected abstract void saveState(Bundle outState);

    public static class NameState {

        private boolean locationUsed;

        public void setLocationUsed(boolean locationUsed) {
            this.locationUsed = locationUsed;
        }
    }
}
