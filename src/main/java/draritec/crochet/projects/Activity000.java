/*
 * Resolves each class name from the activity_000_classes string array to the label its manifest
 * entry declares. The labels fill a one-line list in the array's order, and a tap maps the list
 * position back to the class name with the same index.
 */
package draritec.crochet.projects;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen (activity 000): lists the screens named in activity_000_classes under their
 * labels, and opens the one tapped.
 */
public class Activity000 extends ListActivity {

    /**
     * Kept after onCreate so the click handler can map a list position to a class name. The labels
     * are built in the same order, so index i of both arrays refers to the same screen.
     */
    private String[] classNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classNames = getResources().getStringArray(R.array.activity_000_classes);
        PackageManager packageManager = getPackageManager();
        String[] labels = new String[classNames.length];
        for (int i = 0; i < classNames.length; i++) {
            try {
                labels[i] = packageManager.getActivityInfo(new ComponentName(this, classNames[i]), 0)
                        .loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // A name the package manager cannot find stops the screen from opening, instead of
                // leaving a blank row.
                throw new IllegalStateException(classNames[i] + " is not declared in the manifest", e);
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The position indexes classNames directly because the adapter holds exactly one label per
        // name.
        startActivity(new Intent().setClassName(this, classNames[position]));
    }
}
