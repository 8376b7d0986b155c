/*
 * Shows a scrolling list of news or videos from a remote JSON service. The screen also has a
 * category spinner, a search box and a two-way language label. The stored "lang" preference and
 * the offset next steer the requests, and paging decides whether reaching the list end loads more.
 * The static flag changeButton holds news mode (true) or video mode (false). It decides which task
 * the spinner, the swipe refresh and the label start. Each AsyncTask reads the response into a new
 * list in the background, then on the UI thread appends it to infoList or categoryAzs and rebuilds
 * the adapter.
 */
package com.solverio.hpm1.affanews;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Backing list of the RecyclerView. It is replaced by a new empty list whenever a listing
     * starts over, always just before a task's execute(), so that task's onPreExecute captures the
     * empty list rather than the old one.
     */
    ArrayList<InformationClass> infoList;
    RecyclerView recyclerView;
    InfoAdapter infoAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView mainLang;
    private Spinner spinner;
    /**
     * Spinner entries. Each category reload first swaps in an empty list, so DownloadTask or
     * DownloadTaskVideoCategory fills a fresh list instead of adding to the previous language's or
     * mode's entries.
     */
    private ArrayList<CategoryAz> categoryAzs;
    private ArrayAdapter<CategoryAz> adapter;
    Button buttonNews, buttonVideo, searchButton;
    CardView cardView;
    EditText searchText;
    /**
     * True in news mode and false in video mode. onCreate and the news button set it to true and
     * the video button sets it to false. The spinner, the refresh and the language listeners read
     * it when they fire, not when they are registered.
     */
    public static boolean changeButton;
    private LinearLayoutManager layoutManager;
    /**
     * Offset sent with the paged news and video requests. fetchData and fetchVideo add 20 before
     * each further page, and a fresh listing sets it back to 0. For example, two list ends in news
     * mode send next=20 and then next=40.
     */
    private int next = 0;
    /**
     * Last non-empty text of the search box. Clearing the box leaves it unchanged, so the search
     * button then repeats the previous term.
     */
    private String search = "";
    /**
     * True while the news list is the one paged by next. A category or a search comes whole in one
     * request, so reaching its end loads nothing more.
     */
    private boolean paging = true;

    /**
     * Id of the spinner entry last selected. DownloadTaskVideo and DownloadTaskCategory read it on
     * their worker thread to build the request.
     */
    String category = "";


    /**
     * onCreate starts no news task of its own. infoList is filled by tasks that the spinner
     * listener, the swipe refresh or scrolling start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        changeButton = true;
        // The language must be stored before DownloadTask runs at the end of the setup, because
        // its doInBackground reads "lang" from the same preferences.
        setLanguage("1");

        infoList = new ArrayList<>();
        categoryAzs = new ArrayList<>();
        recyclerView = findViewById(R.id.reyclerView);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        mainLang = findViewById(R.id.main_language);
        buttonNews = findViewById(R.id.button_xeberler);
        buttonVideo = findViewById(R.id.button_video);
        searchText = findViewById(R.id.editText);
        searchButton = findViewById(R.id.search_imagebutton);
        spinner = findViewById(R.id.spinner);
        // Loads the news categories into the spinner.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute();

        setSwipeRefreshLayout();

        // This first listener looks at changeButton each time the list end is reached. The news
        // and video buttons replace it with listeners tied to one mode.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if(changeButton)
                    fetchData();
                 else
                    fetchVideo();

            }

        });
        loadNewsButton();
        loadVideoButton();
        loadSearchButton();


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // News mode. A real category loads that category in one request and switches
                // paging off. The all entry reloads the paged news list and switches paging back
                // on. Both wait 1500 ms with the refresh indicator shown, then start the task and
                // hide the indicator at once, without waiting for the download.
                if(changeButton){
                    CategoryAz azs = (CategoryAz) parent.getItemAtPosition(position);
                    category = azs.getId();
                    // "0" and "1" are the "all" entries added in DownloadTask
                    boolean isCategory = (category != "0")&(category !="1");
                    if(isCategory){
                        // The offset goes back to 0 before the category listing begins.
                        next = 0;
                        swipeRefreshLayout.setRefreshing(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                DownloadTaskCategory downloadTaskCategory = new DownloadTaskCategory();
                                // The empty list must be in place before execute(), because
                                // execute() runs onPreExecute at once and that is where the task
                                // takes infoList as its target.
                                infoList = new ArrayList<>();
                                // With paging off, fetchData returns early, so reaching the end of
                                // the category list requests nothing.
                                paging = false;
                                downloadTaskCategory.execute();

                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1500);

                    }else {
                        swipeRefreshLayout.setRefreshing(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                DownloadTaskNews downloadTaskNews = new DownloadTaskNews();
                                infoList = new ArrayList<>();
                                // Back on the paged list, so the next list end asks for another
                                // page of 20.
                                paging = true;
                                downloadTaskNews.execute();

                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1500);

                    }
                }else{
                    // Video mode. The entries come from DownloadTaskVideoCategory, whose first
                    // entry has id "0". Other ids reset the offset and load after 1500 ms. For
                    // "0", the tasks start at once with the offset as it stands.
                    CategoryAz azs = (CategoryAz) parent.getItemAtPosition(position);
                    category = azs.getId();
                    if(category != "0"){
                        next = 0;

                        swipeRefreshLayout.setRefreshing(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                DownloadTaskVideo downloadTaskVideo = new DownloadTaskVideo();
                                // Replaced before execute() so the video task appends to an empty
                                // listing.
                                infoList = new ArrayList<>();
                                downloadTaskVideo.execute();

                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }, 1500);
                    }else {
                        DownloadTaskVideo downloadTaskVideo = new DownloadTaskVideo();
                        infoList = new ArrayList<>();
                        downloadTaskVideo.execute();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setSpinnerForLanguage();
    }
    /**
     * Called at the list end in news mode. It does nothing while a category or search listing is
     * shown. Otherwise it moves the offset on by one page and starts DownloadTaskNews, which
     * appends to the current infoList instead of replacing it. For example, with next at 0 the
     * request asks for items from 20.
     */
    private void fetchData() {
        if (!paging) {
            return;
        }
        next += 20;
        DownloadTaskNews downloadTaskNews = new DownloadTaskNews();
        downloadTaskNews.execute();
    }
    /**
     * Video counterpart of fetchData, without a paging check. Each list end in video mode raises
     * next by 20 and appends another request's items for the current category.
     */
    private void fetchVideo() {
        next += 20;
        DownloadTaskVideo downloadTaskVideo = new DownloadTaskVideo();
        downloadTaskVideo.execute();
    }

    /**
     * Pull to refresh. In news mode it reloads the first page of news after 3000 ms with paging
     * on. In video mode it only shows the indicator for 2000 ms and loads nothing.
     */
    private void setSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(changeButton){
                            swipeRefreshLayout.setRefreshing(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The offset is reset before the task starts, because
                                    // doInBackground reads next only when it builds its URL.
                                    next = 0;
                                    swipeRefreshLayout.setRefreshing(false);

                                    DownloadTaskNews downloadTaskNews = new DownloadTaskNews();
                                    // The fresh list must come before execute(), so the reloaded
                                    // page replaces the listing instead of being appended to it.
                                    infoList = new ArrayList<>();
                                    paging = true;
                                    downloadTaskNews.execute();
                                }
                            }, 3000);
                        }else {
                            swipeRefreshLayout.setRefreshing(true);

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);
                        }

                    }
                }
        );
    }

    /**
     * Switches to news mode. It restyles both buttons and replaces the scroll listener with one
     * that always calls fetchData. It also sets changeButton, resets the offset, restores the
     * stored language from the label and reloads the news categories.
     */
    private void loadNewsButton() {
        buttonNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonNews.setBackground(getResources().getDrawable(R.drawable.button_blue_bg));
                buttonVideo.setBackground(getResources().getDrawable(R.drawable.button_white_bg));
                buttonNews.setTextColor(getResources().getColor(R.color.colorPrimary));
                buttonVideo.setTextColor(getResources().getColor(R.color.textBlue));

                // The indicator runs for a fixed 2000 ms and is not tied to any download.
                swipeRefreshLayout.setRefreshing(true);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);


                    }
                }, 2000);
                // The earlier scroll listeners are removed first, so that only this one pages the
                // new listing.
                recyclerView.clearOnScrollListeners();
                // This listener ignores changeButton and always pages news through fetchData,
                // which still respects paging.
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                    @Override
                    public void onLoadMore() {

                        fetchData();
                    }
                });
                changeButton = true;
                next = 0;
                // Emptied before DownloadTask runs, so that task's onPreExecute takes the new list
                // and the spinner ends up with news categories only.
                categoryAzs = new ArrayList<>();
                // The video button stores language "1" and leaves the label as it is, so the news
                // come back in the language that the label shows.
                setLanguage(mainLang.getText().toString().equals("en") ? "2" : "1");
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute();

            }
        });
    }

    /**
     * Switches to video mode. It restyles the buttons, stores language "1" and makes fetchVideo
     * the only scroll listener. Then it loads the video categories. infoList is left as it is here
     * and is replaced when the spinner listener starts a video task.
     */
    private void loadVideoButton() {
        buttonVideo.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
               buttonNews.setBackground(getResources().getDrawable(R.drawable.button_white_bg));
                buttonVideo.setBackground(getResources().getDrawable(R.drawable.button_blue_bg));
                buttonNews.setTextColor(getResources().getColor(R.color.textBlue));
                buttonVideo.setTextColor(getResources().getColor(R.color.colorPrimary));
                changeButton = false;
                // The video requests send no language, so this value matters only to news requests
                // made later. The news button restores the language from the label.
                setLanguage("1");

                next = 0;

                swipeRefreshLayout.setRefreshing(true);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

                // Removes every earlier listener, including the one from onCreate, so a list end
                // triggers a single fetchVideo.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                    @Override
                    public void onLoadMore() {

                        fetchVideo();
                    }
                });
                // A fresh list for DownloadTaskVideoCategory to capture, so video categories do
                // not follow the news ones.
                categoryAzs = new ArrayList<>();
                DownloadTaskVideoCategory downloadTaskVideoCategory = new DownloadTaskVideoCategory();

                downloadTaskVideoCategory.execute();


            }
        });
    }
    /**
     * The watcher keeps search in step with the box after each edit. An empty box shows a toast
     * and leaves the previous term in place. The button replaces the listing with the result of
     * one search request and switches paging off, so scrolling to its end loads nothing more.
     */
    private void loadSearchButton() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0){
                    Toast.makeText(getApplicationContext(), "Please write something", Toast.LENGTH_SHORT).show();
                } else {
                    search = s.toString();
                }

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTaskNewsSearch downloadTaskNewsSearch = new DownloadTaskNewsSearch();
                // Replaced before execute() so the search results replace the listing instead of
                // being appended to it.
                infoList = new ArrayList<>();
                paging = false;
                downloadTaskNewsSearch.execute();
            }
        });
    }

    /**
     * Stores the code under "lang" in the private "DEFAULTS" preferences. apply() writes to disk
     * later, but the value is visible at once to getSharedPreferences readers in this process, so
     * a task started right after sees it.
     */
    private void setLanguage(String lang) {
        SharedPreferences sharedPreferences = MainActivity.this.getSharedPreferences("DEFAULTS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lang", lang);
        editor.apply();
    }
    /**
     * Clicking the label in news mode flips between "az" with code "1" and "en" with code "2". It
     * resets the offset, relabels the search hint and buttons, and reloads the categories in the
     * new language. In video mode, a click turns "en" back to "az" and stores "1" without any
     * reload, and a click on "az" does nothing.
     */
    private void setSpinnerForLanguage() {
        mainLang.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if(changeButton){
                    if(mainLang.getText().toString().equals("az")){
                        // The offset goes back to 0 because the language changes.
                        next = 0;
                        mainLang.setText("en");
                        setLanguage("2");
                        searchText.setHint("Search");
                        buttonNews.setText("News");
                        buttonVideo.setText("Videos");
                        // Emptied before DownloadTask captures it, so the spinner shows only the
                        // English categories.
                        categoryAzs = new ArrayList<>();

                        DownloadTask downloadTask = new DownloadTask();
                        downloadTask.execute();

                    }else {
                        next = 0;
                        mainLang.setText("az");
                        setLanguage("1");

                       searchText.setHint(R.string.search);
                        buttonNews.setText(R.string.news);
                        buttonVideo.setText(R.string.video);
                        // Emptied for the same reason, so only the reloaded categories end up in
                        // the spinner.
                        categoryAzs = new ArrayList<>();

                        DownloadTask downloadTask = new DownloadTask();
                        downloadTask.execute();


                    }
                }else {
                    if(mainLang.getText().toString().equals("en")){
                        mainLang.setText("az");
                        // Only the stored code and labels change here. The video requests send no
                        // language, so nothing is reloaded.
                        setLanguage("1");
                       searchText.setHint(R.string.search);
                        buttonNews.setText(R.string.news);
                        buttonVideo.setText(R.string.video);


                    }
                }

            }
        });
    }

    /**
     * Loads the news categories for the stored language into the spinner, with an all entry put
     * before the service's entries.
     */
    public class DownloadTask extends AsyncTask<Void,Void ,ArrayList<CategoryAz>> {
        /**
         * Collects the whole response body across the read loop.
         */
        String data ="";
        String id="";
        String name="";
        /**
         * The categoryAzs list as it stands when the task starts. doInBackground reads into a list
         * of its own under the same name, which is added to this one on the UI thread.
         */
        ArrayList<CategoryAz> list;

        @Override
        protected void onPreExecute() {
            list = categoryAzs;
        }

        @Override
        protected ArrayList<CategoryAz> doInBackground(Void... voids) {
            ArrayList<CategoryAz> categoryAzs = new ArrayList<>();

            try {
                // Read on the worker thread at run time, so the most recent setLanguage call
                // before execute() decides the language.
                String lang = MainActivity.this.getSharedPreferences("DEFAULTS", Context.MODE_PRIVATE).getString("lang", null);

                URL url = new URL("http://mobile.newsportal.example/index.php?action=news_cats_list&lang=" + lang);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line ="";

                // Lines are joined without separators until readLine returns null.
                while(line!=null){
                    line=bufferedReader.readLine();
                    data=data+line;
                }
                bufferedReader.close();

                // The body must be a JSON array of objects, each with "id" and "name". An IO or
                // parse failure is printed, and the list returned holds whatever was added before
                // it. A failure while connecting returns an empty list, and the spinner then gets
                // no entries.
                JSONArray jsonArray = new JSONArray(data);
                // The entry put first gets id "0" in the branch for language "2" and id "1"
                // otherwise. The spinner listener treats both ids as the all entry.
                if (lang == "2"){
                    categoryAzs.add(new CategoryAz("0","All"));
                    id="0";
                    name="All";
                }else {
                    categoryAzs.add(new CategoryAz("1","Hamısı"));
                    id="1";
                    name="Hamısı";
                }


                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    id = jsonObject.getString("id");
                    name = jsonObject.getString("name");


                    categoryAzs.add(new CategoryAz(id, name));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return categoryAzs;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryAz> categoryAzs) {
            super.onPostExecute(categoryAzs);
            // Runs on the UI thread and appends to the list that was captured in onPreExecute.
            list.addAll(categoryAzs);

            // The adapter is fed from the field, which holds these categories unless the field was
            // replaced while this task ran.
            adapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_dropdown_item, MainActivity.this.categoryAzs);

            spinner.setAdapter(adapter);


        }
    }

    /**
     * Loads one page of up to 20 news items for the stored language, starting at offset next. The
     * page is appended to the listing captured in onPreExecute. Refresh, the spinner's all entry
     * and fetchData start it.
     */
    public class DownloadTaskNews extends AsyncTask<Void,Void ,ArrayList<InformationClass>> {
        String data ="";

        String item_id = "";
        String video_link_vid_id = "";
        String name = "";
        String date = "";
        String short_text = "";
        String keywords = "";
        String tag_id = "";
        String tag_name = "";
        String image = "";
        String content = "";
        String cat_name = "";
        String cat_id = "";


        /**
         * The listing that this page is added to: infoList as it stands when the task starts. The
         * page is read into a list of its own and added on the UI thread when it is done.
         */
        ArrayList<InformationClass> list;

        @Override
        protected void onPreExecute() {
            list = infoList;
        }

        @Override
        protected ArrayList<InformationClass> doInBackground(Void... voids) {
            // The page is built apart from the shared list, so the UI-bound list is changed only
            // in onPostExecute on the UI thread.
            ArrayList<InformationClass> page = new ArrayList<>();

            try {
                String lang = MainActivity.this.getSharedPreferences("DEFAULTS", Context.MODE_PRIVATE).getString("lang", null);

                // The page size of 20 matches the step by which fetchData raises next.
                URL url = new URL("http://mobile.newsportal.example/index.php?action=news_list&lang="+lang+"&limit=20&next="+next);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";

                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();

                JSONArray jsonArray = new JSONArray(data);


                // Each object must carry all eleven keys read below. A missing key throws
                // JSONException, which ends the loop, and the items already parsed stay in the
                // page.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    item_id = jsonObject.getString("item_id");

                    name = jsonObject.getString("name");

                    date = jsonObject.getString("date");
                    short_text = jsonObject.getString("short_text");

                    keywords = jsonObject.getString("keywords");

                    tag_id = jsonObject.getString("tag_id");



                    tag_name = jsonObject.getString("tag_name");



                    image = jsonObject.getString("image");


                    content = jsonObject.getString("content");


                    cat_name = jsonObject.getString("cat_name");
                    cat_id = jsonObject.getString("cat_id");
                    // News items have no video, so this argument is blank.
                    video_link_vid_id = "";

                    // Arguments go in the constructor's order, with the video id third, after
                    // item_id and name, not in the order of the fields above.
                    page.add(new InformationClass(item_id,name,video_link_vid_id,date,short_text,keywords,tag_id,tag_name,image,content,cat_name,cat_id));
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            return page;
        }

        @Override
        protected void onPostExecute(ArrayList<InformationClass> page) {
            super.onPostExecute(page);
            list.addAll(page);

            // A new adapter and layout manager are built over the infoList field after each page,
            // not over the captured list.
            infoAdapter = new InfoAdapter(MainActivity.this, infoList);
            layoutManager = new LinearLayoutManager(MainActivity.this);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(infoAdapter);
            // Jumps to 21 items from the end. For example, with 40 items it goes to position 19,
            // the last item of the first page, so the reader stays near where the new page begins.
            recyclerView.scrollToPosition(infoAdapter.getItemCount()-21);

        }
    }

    /**
     * Loads the video categories into the spinner. The request sends no language, and an all entry
     * with id "0" always comes first.
     */
    public class DownloadTaskVideoCategory extends AsyncTask<Void,Void ,ArrayList<CategoryAz>> {
        String data ="";
        String id = "";
        String name = "";

        /**
         * The categoryAzs list as it stands when the task starts. doInBackground reads into a list
         * of its own under the same name, which is added to this one on the UI thread.
         */
        ArrayList<CategoryAz> list;

        @Override
        protected void onPreExecute() {
            // Taken on the UI thread when execute() is called, so it is the list that
            // loadVideoButton has just emptied.
            list = categoryAzs;
        }

        @Override
        protected ArrayList<CategoryAz> doInBackground(Void... voids) {
            ArrayList<CategoryAz> categoryAzs = new ArrayList<>();

            try {
                URL url = new URL("http://mobile.newsportal.example/index.php?action=video_cats_list" );

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line ="";

                while(line!=null){
                    line=bufferedReader.readLine();
                    data=data+line;
                }
                bufferedReader.close();

                // Parsed the same way as the news categories. A failure before this point returns
                // an empty list, and the spinner then has no entries.
                JSONArray jsonArray = new JSONArray(data);

                // The spinner listener reads id "0" in video mode as the all entry.
                categoryAzs.add(new CategoryAz("0","Hamısı"));
                id="0";
                name="Hamısı";
                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                     id = jsonObject.getString("id");
                     name = jsonObject.getString("name");


                    categoryAzs.add(new CategoryAz(id,name));
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return categoryAzs;
        }

        @Override
        protected void onPostExecute(ArrayList<CategoryAz> categoryAzs) {
            super.onPostExecute(categoryAzs);
            list.addAll(categoryAzs);

            adapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_spinner_dropdown_item, MainActivity.this.categoryAzs);

            spinner.setAdapter(adapter);

        }
    }

    /**
     * Loads the videos of the current category, starting at offset next. The videos are appended
     * to the listing captured in onPreExecute. The spinner listener and fetchVideo start it.
     */
    public class DownloadTaskVideo extends AsyncTask<Void,Void ,ArrayList<InformationClass>> {
        String data = "";

        String item_id = "";
        String video_link_vid_id = "";
        String name = "";
        String date = "";
        String short_text = "";
        String keywords = "";
        String tag_id = "";
        String tag_name = "";
        String image = "";
        String content = "";
        String cat_name = "";
        String cat_id = "";

        /**
         * The listing that this page is added to: infoList as it stands when the task starts. The
         * page is read into a list of its own and added on the UI thread when it is done.
         */
        ArrayList<InformationClass> list;

        @Override
        protected void onPreExecute() {
            list = infoList;
        }

        @Override
        protected ArrayList<InformationClass> doInBackground(Void... voids) {
            ArrayList<InformationClass> page = new ArrayList<>();

            try {
                // Both category and next are read on the worker thread when the URL is built. The
                // request sends no limit and no language.
                URL url = new URL("http://mobile.newsportal.example/index.php?action=video_list&cat_id=" + category + "&next=" + next);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";

                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();

                // Each object must have item_id, name, date, video_link_vid_id, image, cat_name
                // and cat_id. The news-only fields are passed as blanks.
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    item_id = jsonObject.getString("item_id");
                    name = jsonObject.getString("name");

                    date = jsonObject.getString("date");
                   short_text = "";

                   keywords = "";

                    tag_id = "";

                    // The one field that news items leave blank.
                    video_link_vid_id = jsonObject.getString("video_link_vid_id");

                    tag_name = "";

                    image = jsonObject.getString("image");

                    content = "";

                    cat_name = jsonObject.getString("cat_name");
                    cat_id = jsonObject.getString("cat_id");

                    page.add(new InformationClass(item_id,name,video_link_vid_id,date,short_text,keywords,tag_id,tag_name,image,content,cat_name,cat_id));

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return page;
        }

        @Override
        protected void onPostExecute(ArrayList<InformationClass> page) {
            super.onPostExecute(page);
            // Appends the new items to the captured listing, so the first items stay in place when
            // a further page comes in.
            list.addAll(page);

            infoAdapter = new InfoAdapter(MainActivity.this, infoList);

            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            recyclerView.setAdapter(infoAdapter);
            // Jumps to the 12th item from the end, e.g. position 28 once two pages of twenty
            // videos are loaded.
            recyclerView.scrollToPosition(infoAdapter.getItemCount()-12);

        }
    }

    /**
     * Runs one search over the news in the stored language. There is no offset, so the whole
     * result comes in a single response.
     */
    public class DownloadTaskNewsSearch extends AsyncTask<Void,Void ,ArrayList<InformationClass>> {
        String data = "";

        String item_id = "";
        String video_link_vid_id = "";
        String name = "";
        String date = "";
        String short_text = "";
        String keywords = "";
        String tag_id = "";
        String tag_name = "";
        String image = "";
        String content = "";
        String cat_name = "";
        String cat_id = "";

        /**
         * The listing that this page is added to: infoList as it stands when the task starts. The
         * page is read into a list of its own and added on the UI thread when it is done.
         */
        ArrayList<InformationClass> list;

        @Override
        protected void onPreExecute() {
            list = infoList;
        }

        @Override
        protected ArrayList<InformationClass> doInBackground(Void... voids) {
            ArrayList<InformationClass> page = new ArrayList<>();

            try {
                String lang = MainActivity.this.getSharedPreferences("DEFAULTS", Context.MODE_PRIVATE).getString("lang", null);

                // The term is URL-encoded as UTF-8 before it goes into the query. For example, a
                // term with a space is sent with "+" in its place.
                URL url = new URL("http://mobile.newsportal.example/index.php?action=news_list&lang="+lang+"&search=" + URLEncoder.encode(search, "UTF-8"));

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";

                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();

                // The response has the same shape as a news page, and each object needs all eleven
                // keys.
                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    item_id = jsonObject.getString("item_id");
                    name = jsonObject.getString("name");

                    date = jsonObject.getString("date");
                    short_text = jsonObject.getString("short_text");

                    keywords = jsonObject.getString("keywords");

                    tag_id = jsonObject.getString("tag_id");

                    video_link_vid_id = "";

                    tag_name = jsonObject.getString("tag_name");

                    image = jsonObject.getString("image");

                    content = jsonObject.getString("content");

                    cat_name = jsonObject.getString("cat_name");
                    cat_id = jsonObject.getString("cat_id");

                    page.add(new InformationClass(item_id,name,video_link_vid_id,date,short_text,keywords,tag_id,tag_name,image,content,cat_name,cat_id));

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return page;
        }

        @Override
        protected void onPostExecute(ArrayList<InformationClass> page) {
            super.onPostExecute(page);
            list.addAll(page);

            // The adapter is rebuilt without a scroll call, so the results show from the top.
            infoAdapter = new InfoAdapter(MainActivity.this, infoList);

            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            recyclerView.setAdapter(infoAdapter);

        }
    }

    /**
     * Loads all news of the selected category in the stored language in one request, without limit
     * or offset. The spinner listener starts it with paging off.
     */
    public class DownloadTaskCategory extends AsyncTask<Void,Void ,ArrayList<InformationClass>> {
        String data ="";

        String item_id = "";
        String video_link_vid_id = "";
        String name = "";
        String date = "";
        String short_text = "";
        String keywords = "";
        String tag_id = "";
        String tag_name = "";
        String image = "";
        String content = "";
        String cat_name = "";
        String cat_id = "";

        /**
         * The listing that this page is added to: infoList as it stands when the task starts. The
         * page is read into a list of its own and added on the UI thread when it is done.
         */
        ArrayList<InformationClass> list;

        @Override
        protected void onPreExecute() {
            list = infoList;
        }

        @Override
        protected ArrayList<InformationClass> doInBackground(Void... voids) {
            ArrayList<InformationClass> page = new ArrayList<>();

            try {
                String lang = MainActivity.this.getSharedPreferences("DEFAULTS", Context.MODE_PRIVATE).getString("lang", null);

                // category is read here on the worker thread, so it holds whatever the spinner set
                // before the 1500 ms delay ended.
                URL url = new URL("http://mobile.newsportal.example/index.php?action=news_list&lang="+lang+"&cat_id="+ category);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line = "";

                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();

                JSONArray jsonArray = new JSONArray(data);


                // Parsed field by field like a news page. A missing key ends the loop and keeps
                // the items parsed before it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                     item_id = jsonObject.getString("item_id");

                     name = jsonObject.getString("name");

                     date = jsonObject.getString("date");
                     short_text = jsonObject.getString("short_text");

                     keywords = jsonObject.getString("keywords");

                     tag_id = jsonObject.getString("tag_id");



                     tag_name = jsonObject.getString("tag_name");



                     image = jsonObject.getString("image");


                     content = jsonObject.getString("content");


                     cat_name = jsonObject.getString("cat_name");
                     cat_id = jsonObject.getString("cat_id");
                     video_link_vid_id = "";

                    page.add(new InformationClass(item_id,name,video_link_vid_id,date,short_text,keywords,tag_id,tag_name,image,content,cat_name,cat_id));
                }


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            return page;
        }

        @Override
        protected void onPostExecute(ArrayList<InformationClass> page) {
            super.onPostExecute(page);
            list.addAll(page);

            // Like the search task, it rebuilds the adapter over the infoList field and leaves the
            // list at its top.
            infoAdapter = new InfoAdapter(MainActivity.this, infoList);

            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            recyclerView.setAdapter(infoAdapter);

        }
    }
}
