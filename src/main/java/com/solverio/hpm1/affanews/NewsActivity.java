/*
 * Shows one article: a header, a center-cropped image and content rendered from HTML. A back image
 * closes the screen. The header, image and content are set only when all three extras are present.
 * If any one is missing, the views stay as the layout defines them.
 */
package com.solverio.hpm1.affanews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class NewsActivity extends AppCompatActivity {

    ImageView newsBack, newsMainImage;
    TextView newsMainContent, newsMainHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        newsBack = findViewById(R.id.newsBackImage);
        newsMainImage = findViewById(R.id.newsImage);
        newsMainContent = findViewById(R.id.newsContent);
        newsMainHeader = findViewById(R.id.newsHeader);

        newsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This call must come after the view lookups, because setImage writes straight into those
        // fields.
        getIncomingIntent();
    }

    private void getIncomingIntent(){
        // The keys must match the ones InfoAdapter puts into its news intent.
        if(getIntent().hasExtra("header_name") && getIntent().hasExtra("image_") && getIntent().hasExtra("content_") ){
            String headerName = getIntent().getStringExtra("header_name");
            String mainContent = getIntent().getStringExtra("content_");
            String image_url = getIntent().getStringExtra("image_");

            setImage(headerName, image_url, mainContent);
        }
    }

    private void setImage(String headerName, String imageUrl, String mainContent){
        newsMainHeader.setText(headerName);

        Glide.with(this).load(imageUrl).apply(new RequestOptions().centerCrop()).into(newsMainImage);

        // Html.fromHtml turns markup in the content into styled text instead of showing the tags
        // literally.
        newsMainContent.setText(Html.fromHtml(mainContent));

    }

}
