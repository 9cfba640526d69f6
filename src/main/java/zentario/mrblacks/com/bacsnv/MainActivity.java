/*
 * Shows the home screen: it configures and may show a rate-this-app dialog, loads a banner ad, and
 * lists five fixed categories in a ListView. Each category pairs a display label with an integer
 * id. Tapping a row starts SlideActivity with that id and label as the "id" and "title" extras,
 * and SlideActivity uses the id to pick which image set to page through. The list, the adapter and
 * the click listener all read the same Items list, so a row's position maps straight to its
 * category.
 */
package zentario.mrblacks.com.bacsnv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.StoreType;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public NativeExpressAdView adView;
    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // With these settings the library lets the dialog appear once 3 days have passed since
        // install and the app has launched 10 times, and a "later" choice waits 2 days before
        // asking again; setCancelable(false) makes the user pick one of the buttons.
        AppRate.with(this)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays(3)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(new RateClickListener())
                .setTitle(R.string.rate_dialog_title)
                .setTextLater(R.string.rate_dialog_cancel)
                .setTextNever(R.string.rate_dialog_no)
                .setTextRateNow(R.string.rate_dialog_ok)
                .monitor();
        // Runs after the configuration above, so the check uses the thresholds just set and shows
        // the dialog only when they are met.
        AppRate.showRateDialogIfMeetsConditions(this);

        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        adView.loadAd(adRequest);

        // Final because the anonymous click listener below captures it. Ids are not in display
        // order: the second row has id 4 and the third id 2, so SlideActivity must match on the
        // id, never on the row position.
        final ArrayList<cats> Items = new ArrayList<>();
        this.setTitle("مادة العلوم الطبيعية BAC");
        Items.add(new cats("كل الدروس",1));
        Items.add(new cats("َملخص كامل للدروس",4));
        Items.add(new cats("حلول تمارين الكتاب المدرسي",2));
        Items.add(new cats("مخططات تحصيلية",3));
        Items.add(new cats("رسومات",5));

        ListView ls = findViewById(R.id.listView);
        MyCustomAdapter adapter = new MyCustomAdapter(Items);
        ls.setAdapter(adapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(MainActivity.this,SlideActivity.class);
                // Position indexes Items directly because the adapter shows Items in the same
                // order; for example, tapping the third row sends id 2 with its label as the
                // title.
                i.putExtra("id",Items.get(position).id);
                i.putExtra("title",Items.get(position).name);
                startActivity(i);
            }
        });

    }

    class RateClickListener implements OnClickButtonListener{

        @Override
        public void onClickButton(int which) {
            // Only logs the button code the rating library reports; the choice changes nothing in
            // this activity.
            Log.d(MainActivity.class.getName(), Integer.toString(which));
        }
    }

    /**
     * Adapter over the category list; getItem returns the row's label rather than the cats object,
     * and the item id is simply the position.
     */
    class MyCustomAdapter extends BaseAdapter {
        ArrayList<cats> Items;
        MyCustomAdapter(ArrayList<cats> Items)
        {
            this.Items=Items;
        }
        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public String getItem(int position) {
            return Items.get(position).name;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = getLayoutInflater();
            // A new row is inflated on every call without reusing the passed-in view, and its
            // title TextView gets the category label for row i.
            View myView = inflater.inflate(R.layout.items_list, null);

            final TextView titleView = myView.findViewById(R.id.title);
            titleView.setText(Items.get(i).name);

            return myView;
        }
    }
    /**
     * One category: the label shown in the list and the id passed to SlideActivity.
     */
    public class cats{
        public String name;
        public int id;
        public cats(String name, int id)
        {
            this.name=name;
            this.id=id;
        }
    }
}
