/*
 * Checks two rules of the dialer's data: ContacterLoader sorting saved contacts into letter
 * groups, and CallHistoryAdapter placing header views ahead of the data rows. grouped saves each
 * name through ContacterStorage, runs the loader, and idles the main looper before returning what
 * the callback collected. The adapter test then walks positions, view types and getItem across the
 * header/data boundary.
 */
package com.valdeza.telephonebook;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdeza.telephonebook.bean.CallHistoryBean;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.dialer.CallHistoryAdapter;
import com.valdeza.telephonebook.loader.ContacterLoader;
import com.valdeza.telephonebook.storage.database.ContacterStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class QuickDialRulesTest extends AppTestCase {

    /**
     * Each name is saved with phone "1". Group entries are wrapped in brackets so the assertion
     * can tell headers from contacts.
     */
    private static List<String> grouped(String... names) {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : names) {
            ContacterEntity entity = new ContacterEntity();
            entity.setName(name);
            entity.setPhone("1");
            new ContacterStorage(app).save(entity);
        }
        List<String> shown = new ArrayList<>();
        ContacterLoader loader = new ContacterLoader(app);
        loader.setCallback(list -> {
            for (ContacterEntity entity : list) shown.add(entity.isGroup() ? "[" + entity.getName() + "]" : entity.getName());
        });
        loader.run();
        // Runs whatever the loader posted to the main looper; the shown list is read only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void loaderGroupsByFirstLetterWithHashLast() {
        // Groups come in letter order with # last, matched regardless of case, and contacts keep
        // their save order within a group. For example, bob is saved before Bea so it comes first
        // under B. Ωmega, the empty name and null all fall under #.
        assertEquals(Arrays.asList("[B]", "bob", "Bea", "[C]", "carl", "[#]", "Ωmega", "", null),
                grouped("carl", "Ωmega", "bob", "", "Bea", null));
    }

    @Test
    public void headersComeBeforeTheDataPositions() {
        Application app = RuntimeEnvironment.getApplication();
        CallHistoryBean first = new CallHistoryBean(), second = new CallHistoryBean();
        CallHistoryAdapter adapter = new CallHistoryAdapter(app, new ArrayList<>(Arrays.asList(first, second)));
        View header0 = new View(app), header1 = new View(app);
        adapter.addHeader(header0);
        adapter.addHeader(header1);
        // Two headers plus two data rows give a count of 4.
        assertEquals(4, adapter.getItemCount());
        // Headers get view type 8000 plus their index, and data rows get type 1.
        assertEquals(Arrays.asList(8000, 8001, 1, 1), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3)));
        // The view type alone selects the header: 8001 gives a holder wrapping the second header
        // view itself.
        assertSame(header1, adapter.onCreateViewHolder(new RecyclerView(app), 8001).itemView);
        // Header positions yield null. Positions 2 and 3 map to data indexes 0 and 1 by
        // subtracting the two headers. Position 4 is past the end and yields null rather than
        // throwing.
        assertNull(adapter.getItem(1));
        assertSame(first, adapter.getItem(2));
        assertSame(second, adapter.getItem(3));
        assertNull(adapter.getItem(4));
        // Null data counts as empty, leaving only the two header rows.
        adapter.setData(null);
        assertEquals(2, adapter.getItemCount());
    }
}
