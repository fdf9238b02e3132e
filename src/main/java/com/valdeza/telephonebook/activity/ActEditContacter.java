/*
 * Edits one contact's name, phone and photo, then stores or removes it. onCreate takes the entity
 * from the intent, or starts a blank one, fills the fields and shows its photo. One shared click
 * listener sends photo, save and delete taps on by view id. A picked image comes back in
 * onActivityResult, which copies it and writes its path into the same entity. That photo change
 * reaches storage only when Save is pressed afterwards.
 */
package com.valdeza.telephonebook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nz.base.PhotoPicker;
import com.valdeza.nzbaselibrary.activity.BaseActivity;
import com.valdeza.nzbaselibrary.i.ActionBarUtils;
import com.valdeza.nzbaselibrary.i.FileUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.ToastUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.bean.BeanHelper;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.bean.eventbus.ContacterChangedEvent;
import com.valdeza.telephonebook.storage.database.ContacterStorage;
import com.valdeza.telephonebook.util.FileUtilsBase.PhotoFiles;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Contact editor: edits the ContacterEntity given under "IT_BEAN", or a new one without it. Saving
 * or deleting posts ContacterChangedEvent so the lists reload.
 */
public class ActEditContacter extends BaseActivity {

    private ContacterEntity contacter;
    private ImageView photoView;
    private EditText nameEdit;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_contacter);

        Toolbar toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        ActionBarUtils.setTitleAndHomeAsUp(getSupportActionBar(), getString(R.string.edit_contacter_title), true);

        // With no extra a new entity is edited; the visibility check below shows Delete only when
        // it has an ID.
        contacter = (ContacterEntity) getIntent().getSerializableExtra("IT_BEAN");
        if (contacter == null) {
            contacter = new ContacterEntity();
        }
        photoView = findViewById(R.id.ivPhoto);
        nameEdit = findViewById(R.id.etName);
        phoneEdit = findViewById(R.id.etPhone);
        nameEdit.setText(contacter.getName());
        phoneEdit.setText(contacter.getPhone());
        // The photo is drawn from the entity's photo fields, the same call onActivityResult
        // repeats after a new pick.
        new BeanHelper().loadImageWithContacterEntity(this, photoView, contacter);

        photoView.setOnClickListener(clickListener);
        findViewById(R.id.btSave).setOnClickListener(clickListener);
        View deleteButton = findViewById(R.id.btDelete);
        deleteButton.setOnClickListener(clickListener);
        // Only a stored contact can be deleted.
        deleteButton.setVisibility(contacter.getID() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * One listener serves the photo, Save and Delete views, told apart by id; any other id does
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivPhoto:
                    PhotoPicker.openImagePicker(ActEditContacter.this);
                    break;
                case R.id.btSave:
                    save();
                    break;
                case R.id.btDelete:
                    // Deletes the entity as it came from the intent, then posts the event before
                    // closing so the lists reload.
                    new ContacterStorage(ActEditContacter.this).delete(contacter);
                    EventBus.getDefault().post(new ContacterChangedEvent());
                    finish();
                    break;
            }
        }
    };

    /**
     * Both fields are trimmed, so a phone of "  " becomes "" and only shows the toast, leaving the
     * editor open. The name may be empty. On success the same entity is written, stored, announced
     * and the activity closed.
     */
    private void save() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRes(R.string.edit_contacter_phone_empty);
            return;
        }
        contacter.setName(nameEdit.getText().toString().trim());
        contacter.setPhone(phone);
        new ContacterStorage(this).save(contacter);
        EventBus.getDefault().post(new ContacterChangedEvent());
        finish();
    }

    /**
     * The picked image is copied into the photo folder, as the preset contacts' photos are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 with an OK result and a content Uri is handled; a cancelled pick
        // leaves the photo as it was.
        if (requestCode != 188 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            File photoFile = new File(PhotoFiles.getPhotoDirectory(), PhotoFiles.newPhotoFileName());
            // If the copy reports false, the entity and the image stay unchanged.
            if (FileUtils.copyStream(getContentResolver().openInputStream(uri), photoFile)) {
                // The photo type is switched to a local path before the path is set, then the
                // image is redrawn from the entity.
                contacter.setPhotoType(ContacterEntity.TYPE_PHOTO_LOCAL_URI);
                contacter.setPhotoPath(photoFile.getAbsolutePath());
                new BeanHelper().loadImageWithContacterEntity(this, photoView, contacter);
            }
        } catch (Exception e) {
            // Any exception from opening or copying the stream is logged rather than thrown, and
            // the old photo stays.
            Logger.error("ActEditContacter", "photo:" + e);
        }
    }
}
