/*
 * Shows the home screen and a navigation drawer that switches between it, loading the question
 * bank and the About Us dialog. onCreate wires the toolbar toggle and the drawer list, whose
 * positions 0 to 2 pick showHome, updateData or the dialog. updateData fills the main and exam
 * tables, then swaps in a fresh home fragment so that it sees the new data. A static back-press
 * counter, reset in onCreate, makes the first back press only warn and the second one leave.
 */
package activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.test.user.materialtest.R;

import model.Constant_Strings;
import model.ShowDialog;
import model.UpdateTable;

/**
 * The start: the home screen in container_body, with a navigation drawer for Home, Update Data and
 * About Us.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Back presses on the home screen. A start and each mode set it to 0, so the first press after
     * one only asks for a second.
     */
    static int backPressed = 0;

    /**
     * Kept in a field because the drawer list's click listener closes it.
     */
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backPressed = 0;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar's drawer icon. It must be added as a listener for the icon
        // to follow the drawer, and syncState sets the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        // Labels and icons are parallel arrays, and their positions must match the cases of the
        // switch below.
        drawerList.setAdapter(new MyAdapter(this, new String[]{"Home", "Update Data", "About Us"},
                new int[]{R.drawable.home, R.drawable.update, R.drawable.about_us}));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                switch (position) {
                    case 0: showHome(); break;
                    case 1: updateData(); break;
                    case 2: ShowDialog.showDefaultDialogAboutUs(MainActivity.this, R.string.about_us,
                            Constant_Strings.ABOUT_US); break;
                }
            }
        });

        // On a recreation the fragment manager restores the fragment that was shown, so home is
        // put in only on a fresh start.
        if (savedInstanceState == null) {
            showHome();
        }
    }

    /**
     * A fresh Fragment_Home, which reads once whether the main table holds questions.
     */
    void showHome() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new Fragment_Home())
                .commit();
        getSupportActionBar().setTitle(R.string.app_name);
    }

    /**
     * Loads the bundled question bank into the main table, builds the exam table from it and shows
     * the home screen again, so that the modes open.
     */
    void updateData() {
        try {
            // The exam table is built from the main table, so it must follow the load. showHome
            // comes last so that the new home fragment reads the filled table. Any exception skips
            // the remaining steps, including the toast, and shows its message in a dialog instead.
            int rows = UpdateTable.loadQuestionBank(this);
            UpdateTable.updateExamTable(this);
            showHome();
            Toast.makeText(this, rows + " questions updated", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            ShowDialog.showDefaultDialogAboutUs(this, R.string.error, "Update failed: " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        backPressed++;
        // Nothing lowers the count over time. After onCreate sets it to 0, press one makes it 1
        // and warns, and press two makes it 2 and leaves, however far apart the two presses are.
        if (backPressed < 2) {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }
}
