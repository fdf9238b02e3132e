/*
 * Tests the contact editor together with the quick dial list on ActMain, on a 2000dp tall screen
 * so the list lays out every tile. Saving rejects a blank phone and either adds a contact or
 * updates it by ID, and delete removes it. Each change shows in the list once queued work runs. A
 * picked photo is copied into a photos folder.
 */
package com.valdeza.telephonebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdeza.telephonebook.activity.ActEditContacter;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.storage.database.ContacterStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class ContactEditorTest extends AppTestCase {

    /**
     * Opens the editor from the intent, fills both fields and presses save; callers check
     * isFinishing to see whether the save went through.
     */
    private static ActEditContacter edit(Intent intent, String name, String phone) {
        ActEditContacter editor = Robolectric.buildActivity(ActEditContacter.class, intent).setup().get();
        ((TextView) editor.findViewById(R.id.etName)).setText(name);
        ((TextView) editor.findViewById(R.id.etPhone)).setText(phone);
        editor.findViewById(R.id.btSave).performClick();
        return editor;
    }

    @Test
    public void addedEditedAndDeletedContactsShowInQuickDial() throws Exception {
        ActMain activity = startAgreed();
        ViewGroup list = QuickDialTest.quickDialList(activity);
        ContacterStorage storage = new ContacterStorage(activity);
        Intent blank = new Intent(activity, ActEditContacter.class);

        // A phone made of one space is rejected: the editor stays open, shows a toast, and the
        // store still holds the 4 contacts the app starts with.
        assertFalse(edit(blank, "Nobody", " ").isFinishing());
        assertEquals("Please enter a phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(4, storage.getAll().size());

        assertTrue(edit(blank, "9 Lives", "555").isFinishing());
        // Names that do not start with a letter go under the # header, after the Z group.
        waitFor(() -> screenText(list).endsWith("Z\n张三\n13800000000\n#\n9 Lives\n555\n"));

        QuickDialTest.tile(list, "Mum").performLongClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // A long press on a tile opens the editor with the entity under IT_BEAN, and the edit must
        // keep that entity's ID.
        String id = ((ContacterEntity) opened.getSerializableExtra("IT_BEAN")).getID();
        edit(opened, "Mom", "13800000002");
        waitFor(() -> screenText(list).contains("M\nMom\n13800000002\n"));
        // The same ID and a count that stays at 5 show that the edit updated the entry rather than
        // adding one.
        assertEquals(id, storage.findByPhone("13800000002").get(0).getID());
        assertEquals(5, storage.getAll().size());

        QuickDialTest.tile(list, "Mom").performLongClick();
        Robolectric.buildActivity(ActEditContacter.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.btDelete).performClick();
        // Delete goes through an editor opened the same way, and the tile then leaves the list.
        waitFor(() -> !screenText(list).contains("Mom"));
        assertTrue(storage.findByPhone("13800000002").isEmpty());
    }

    @Test
    public void pickedPhotoIsCopiedIntoThePhotoFolder() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ActEditContacter editor = Robolectric.buildActivity(ActEditContacter.class).setup().get();
        editor.findViewById(R.id.ivPhoto).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Tapping the photo asks for a result with request code 188; the reply carries the picked
        // file's URI as its data.
        assertEquals(188, request.requestCode);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ((TextView) editor.findViewById(R.id.etPhone)).setText("555");
        editor.findViewById(R.id.btSave).performClick();

        ContacterEntity stored = new ContacterStorage(editor).findByPhone("555").get(0);
        assertEquals(ContacterEntity.TYPE_PHOTO_LOCAL_URI, stored.getPhotoType());
        File photo = new File(stored.getPhotoPath());
        // The stored path points to a three-byte copy inside a folder named photos, not to the
        // picked cache file.
        assertEquals("photos", photo.getParentFile().getName());
        assertEquals(3, photo.length());
    }
}
