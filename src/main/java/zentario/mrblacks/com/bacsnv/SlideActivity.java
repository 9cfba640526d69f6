/*
 * Pages through a set of bundled images chosen by the "id" extra, showing each image with a
 * caption in a ViewPager. onCreate starts the StartApp and AdMob SDKs, loads a banner and sets the
 * title from the "title" extra. On one random draw it also shows a StartApp ad and adds a smiley
 * to the title. It then builds a list of gallery entries, each a caption plus an asset base name,
 * for that id and hands it to slide_adapter. The adapter inflates one page per entry and loads the
 * image from the app's assets with Glide. The activity's img_res and the adapter's img_res refer
 * to the same list.
 */
package zentario.mrblacks.com.bacsnv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.Random;

public class SlideActivity extends AppCompatActivity {
    ViewPager viewPager;
    slide_adapter adapter;
    ArrayList<gallery> img_res;
    public AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Created during field initialization with this activity as its context, so it already exists
     * before onCreate runs and before showInterstitial can use it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before setContentView and before showInterstitial can ask StartApp to
        // display an ad later in this method.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_slide);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        mAdView=findViewById(R.id.adViews);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mAdView.loadAd(adRequest);

        // nextInt(3) returns 0, 1 or 2, and only 2 takes the branch below.
        int randomNumber = new Random().nextInt(3);

        viewPager = findViewById(R.id.viewpager);
        Intent i =getIntent();
        // Falls back to 0 when the extra is absent; only ids 1 to 5, the ones MainActivity sends,
        // fill img_res below.
        int id = i.getIntExtra("id",0);
        this.setTitle(i.getStringExtra("title"));
        // about one opening in three shows an interstitial ad
        if(randomNumber==2){
            // On this path the title is set a second time, replacing the first value with the same
            // text plus a smiley.
            this.setTitle(i.getStringExtra("title")+"☺");
            showInterstitial();
        }

        if(id==1){img_res = new ArrayList<>();img_res.add(new gallery("1/18","resume1"));img_res.add(new gallery("2/18","resume2"));img_res.add(new gallery("3/18","resume3"));img_res.add(new gallery("4/18","resume4"));img_res.add(new gallery("5/18","resume5"));img_res.add(new gallery("6/18","resume6"));img_res.add(new gallery("7/18","resume7"));img_res.add(new gallery("8/18","resume8"));img_res.add(new gallery("9/18","resume9"));img_res.add(new gallery("10/18","resume10"));img_res.add(new gallery("11/18","resume11"));img_res.add(new gallery("12/18","resume12"));img_res.add(new gallery("13/18","resume13"));img_res.add(new gallery("14/18","resume14"));img_res.add(new gallery("15/18","resume15"));img_res.add(new gallery("16/18","resume16"));img_res.add(new gallery("17/18","resume17"));img_res.add(new gallery("18/18","resume18"));}
        //solution
        if(id==2){img_res = new ArrayList<>();img_res.add(new gallery("1/36","solution1"));img_res.add(new gallery("2/36","solution2"));img_res.add(new gallery("3/36","solution3"));img_res.add(new gallery("4/36","solution4"));img_res.add(new gallery("5/36","solution5"));img_res.add(new gallery("6/36","solution6"));img_res.add(new gallery("7/36","solution7"));img_res.add(new gallery("8/36","solution8"));img_res.add(new gallery("9/36","solution9"));img_res.add(new gallery("10/36","solution10"));img_res.add(new gallery("11/36","solution11"));img_res.add(new gallery("12/36","solution12"));img_res.add(new gallery("13/36","solution13"));img_res.add(new gallery("14/36","solution14"));img_res.add(new gallery("15/36","solution15"));img_res.add(new gallery("16/36","solution16"));img_res.add(new gallery("17/36","solution17"));img_res.add(new gallery("18/36","solution18"));img_res.add(new gallery("19/36","solution19"));img_res.add(new gallery("20/36","solution20"));img_res.add(new gallery("21/36","solution21"));img_res.add(new gallery("22/36","solution22"));img_res.add(new gallery("23/36","solution23"));img_res.add(new gallery("24/36","solution24"));img_res.add(new gallery("25/36","solution25"));img_res.add(new gallery("26/36","solution26"));img_res.add(new gallery("27/36","solution27"));img_res.add(new gallery("28/36","solution28"));img_res.add(new gallery("29/36","solution29"));img_res.add(new gallery("30/36","solution30"));img_res.add(new gallery("31/36","solution31"));img_res.add(new gallery("32/36","solution32"));img_res.add(new gallery("33/36","solution33"));img_res.add(new gallery("34/36","solution34"));img_res.add(new gallery("35/36","solution35"));img_res.add(new gallery("36/36","solution36"));}
        //charts
        if(id==3){img_res = new ArrayList<>();img_res.add(new gallery("تركيب البروتين","m1_1"));img_res.add(new gallery("العلاقة بين بنية البروتين و وظيفته","m1_2"));img_res.add(new gallery("النشاط الأنزيمي للبروتينات 1/2","m1_3_1"));img_res.add(new gallery("النشاط الأنزيمي للبروتينات 2/2","m1_3_2"));img_res.add(new gallery("دور البروتينات في الدفاع عن الدات","m1_4"));img_res.add(new gallery("دور البروتينات في الاتصال العصبي","m1_5"));img_res.add(new gallery("آليات تحويل الطاقة الضوئية الى طاقة كيميائية","m2_1"));img_res.add(new gallery("آليات تحويل الطاقة الكيميائية في الجزيئات العضوية الى ATP 1/2 ","m2_2_1"));img_res.add(new gallery("آليات تحويل الطاقة الكيميائية في الجزيئات العضوية الى ATP 2/2 ","m2_2_2"));img_res.add(new gallery("النشاط التكتوني للصفائح","m3_1"));img_res.add(new gallery("النشاط التكتوني و البنيات الجيولوجية 1/2","m3_2"));img_res.add(new gallery("النشاط التكتوني و البنيات الجيولوجية 2/2","m3_2_2"));}
        //rasomat
        if(id==5){img_res = new ArrayList<>();img_res.add(new gallery("1/14","photo02"));img_res.add(new gallery("2/14","photo03"));img_res.add(new gallery("3/14","photo04"));img_res.add(new gallery("4/14","photo05"));img_res.add(new gallery("5/14","photo06"));img_res.add(new gallery("6/14","photo07"));img_res.add(new gallery("7/14","photo08"));img_res.add(new gallery("8/14","photo09"));img_res.add(new gallery("9/14","photo10"));img_res.add(new gallery("10/14","photo11"));img_res.add(new gallery("11/14","photo12"));img_res.add(new gallery("12/14","photo13"));img_res.add(new gallery("13/14","photo14"));img_res.add(new gallery("14/14","photo15"));}
        //moulakhas
        if(id==4){img_res = new ArrayList<>();img_res.add(new gallery("1/10","moulakhas1_1"));img_res.add(new gallery("2/10","moulakhas1_2"));img_res.add(new gallery("3/10","moulakhas2_1"));img_res.add(new gallery("4/10","moulakhas3_1"));img_res.add(new gallery("5/10","moulakhas4_1"));img_res.add(new gallery("6/10","moulakhas4_2"));img_res.add(new gallery("7/10","moulakhas4_3"));img_res.add(new gallery("8/10","moulakhas4_4"));img_res.add(new gallery("9/10","moulakhas5_1"));img_res.add(new gallery("10/10","moulakhas5_2"));}


        // The adapter receives the very list built above for this id, so its page count equals
        // that list's size, for example 36 pages for id 2.
        adapter = new slide_adapter(img_res);
        viewPager.setAdapter(adapter);
    }

    /**
     * Asks StartApp to show its ad with a listener whose four callbacks are all empty, so display,
     * click, close or failure leave the activity as it is.
     */
    private void showInterstitial() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {}
            @Override
            public void adDisplayed(Ad ad){}
            @Override
            public void adClicked(Ad ad){}
            @Override
            public void adNotDisplayed(Ad ad){}
        });
    }

    /**
     * An AdMob listener that shows the StartApp ad once an AdMob ad finishes loading.
     */
    class AdLoadedListener extends AdListener {
        @Override
        public void onAdLoaded() {
            showInterstitial();
        }
    }

    /**
     * Supplies one page per gallery entry; ViewPager calls instantiateItem as pages come near the
     * screen and destroyItem as they move away, so only nearby pages hold views.
     */
    public class slide_adapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        ArrayList<gallery> img_res;
        public slide_adapter(ArrayList<gallery> img_res)
        {
            this.img_res=img_res;
        }
        @Override
        public int getCount() {
            return img_res.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched again from the activity on every call; the field only holds
            // the latest one.
            layoutInflater = SlideActivity.this.getLayoutInflater();
            // attachToRoot is false because the view is added to the container explicitly below,
            // and ViewPager expects the page to be in the container when instantiateItem returns.
            View view = layoutInflater.inflate(R.layout.swipe_layout,container,false);

            TextView txt = view.findViewById(R.id.textid);
            Glide.with(SlideActivity.this).load("file:///android_asset/"+this.img_res.get(position).image+".jpg").into((TouchImageView) view.findViewById(R.id.image));
            txt.setText(this.img_res.get(position).name);

            container.addView(view);
            // Returning the page view itself makes it the key that isViewFromObject compares and
            // destroyItem later receives.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, and the cast expects the root of
            // swipe_layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }
    }
    /**
     * One page: the caption text set on the page and the asset file name without its .jpg
     * extension.
     */
    public class gallery{
        public String name;
        public String image;
        public gallery(String name, String image)
        {
            this.name=name;
            this.image=image;
        }
    }
}
