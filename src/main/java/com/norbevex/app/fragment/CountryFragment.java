/*
 * Shows a screen that loads two things independently: an auto-scrolling pager of focus slides, and
 * a grid of countries placed above a news list. After the view is created, the arguments supply a
 * type key and a focus map. initView then builds both header views and starts the refresh
 * indicator, and onActivityCreated fires getData for the grid and getFocusList for the slides. The
 * slide lists urls, titles and keys are shared by the pager, its indicator and the click handler,
 * and all are indexed by the same slide position. Pull-to-refresh repeats both requests, while the
 * load-more callback is empty.
 */
package com.norbevex.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.norbevex.app.BaseFragment;
import com.norbevex.app.Const;
import com.norbevex.app.HandApplication;
import com.norbevex.app.R;
import com.norbevex.app.fragment.adapter.CountryAdapter;
import com.norbevex.app.fragment.adapter.NewsAdapter;
import com.norbevex.app.fragment.adapter.NewsAutoScrollPagerAdapter;
import com.norbevex.app.fragment.bean.ArticleListDao;
import com.norbevex.app.fragment.bean.CountryList;
import com.norbevex.app.fragment.bean.FocusDao;
import com.norbevex.app.fragment.ui.ContentWebviewActivity;
import com.norbevex.app.fragment.ui.CountryDetailActivity;
import com.norbevex.app.fragment.ui.EventDetailActivity;
import com.norbevex.app.fragment.ui.ProDetailActivity;
import com.norbevex.app.fragment.ui.VoteDetailNewActivity;
import com.norbevex.app.tools.GlobalTools;
import com.norbevex.app.tools.VolleyUtils.MyVolley;
import com.norbevex.app.tools.VolleyUtils.StrErrListener;
import com.norbevex.app.utils.ActivityUtils;
import com.norbevex.app.utils.TDevice;
import com.norbevex.app.utils.WarnUtils;
import com.norbevex.app.view.PullRefreshListView;
import com.norbevex.app.view.ViewPaperListView;
import com.norbevex.app.view.autoscrollviewpager.AutoScrollViewPager;
import com.norbevex.app.view.autoscrollviewpager.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Implements both list listener interfaces itself; initView registers it on the list only as the
 * refresh listener.
 */
public class CountryFragment extends BaseFragment implements PullRefreshListView.OnRefreshListener, PullRefreshListView.OnLoadMoreListener {

    private RelativeLayout rlNews;//新闻幻灯片
    /**
     * Pager of slide images; a new adapter over urls is given to it each time focus data arrives.
     */
    private AutoScrollViewPager vpNews;
    private CirclePageIndicator pageIndicator;
    private TextView tvSlideTitle;
    /**
     * Slide header, inflated without a parent and added as the list's first header view.
     */
    private RelativeLayout header;
    private NewsAdapter listAdapter;
    private ViewPaperListView listView;
    /**
     * Root view kept from onCreateView so that initView can find the list inside it.
     */
    private View mView;
    /**
     * Key passed to the focus request; null or empty means no request is made and the slide header
     * is hidden.
     */
    private String focus_map;

    //  countryListDaos 集合类
    private Gson gson = new Gson();
    /**
     * Last parsed country-list answer; its list is copied into data.
     */
    CountryList countryListDaos;
    /**
     * Focus items of the latest answer; the slide click handler looks up the clicked item here by
     * position.
     */
    List<FocusDao> focusDaosList;


    LinearLayout gridview_header;
    private GridView gv;
    private CountryAdapter adapter;
    /**
     * Slide image URLs in answer order; titles and keys hold the matching title and info key at
     * the same index.
     */
    List<String> urls = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    List<String> keys = new ArrayList<>();
    /**
     * Grid rows; the same list object is handed to CountryAdapter, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<CountryList.ListBean> data = new ArrayList<>();
    /**
     * Type value appended to the country-list URL, set from the arguments in onViewCreated.
     */
    private String typekey = "";

    /**
     * Pull-to-refresh clears the slide urls and titles before reloading, so the new slides replace
     * the old ones instead of being appended; the pager, whose adapter holds urls, is told at once.
     */
    @Override
    public void onRefresh() {
        urls.clear();
        titles.clear();
        if (vpNews.getAdapter() != null) {
            vpNews.getAdapter().notifyDataSetChanged();
        }
        getFocusList();
        getData();
    }



    @Override
    public void onLoadMore() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragment_country, container, false);
        return mView;
    }

    /**
     * Values are stored in the arguments, which the system keeps when it recreates the fragment.
     */
    public static CountryFragment getInstance(String typekey, String focus_map) {
        CountryFragment countryFragment = new CountryFragment();
        Bundle args = new Bundle();
        args.putString("typekey", typekey);
        args.putString("focus_map", focus_map);
        countryFragment.setArguments(args);
        return countryFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initView runs; getArguments is non-null when the fragment was
        // built through getInstance.
        typekey = getArguments().getString("typekey");
        focus_map = getArguments().getString("focus_map");
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests start only here, after initView has created the adapter, list, pager and
        // indicator that their callbacks touch.
        getData();
        getFocusList();
    }

    /**
     * Builds the two list headers and the adapters; it must run before either request answers,
     * since the callbacks use adapter, listView, rlNews, vpNews and pageIndicator.
     */
    private void initView() {
        header = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_news_auto_scroll_head, null);
        rlNews = (RelativeLayout) header.findViewById(R.id.rl_news);
        vpNews = (AutoScrollViewPager) header.findViewById(R.id.vp_news);
        ViewGroup.LayoutParams layoutParams = vpNews.getLayoutParams();
        float screen = TDevice.getScreenWidth();
        // Pager height is 10/16 of screen width; for example, a 1080-pixel-wide screen gives 1080
        // * 10 / 16 = 675 pixels.
        layoutParams.height = (int)(screen * 10 / 16);
        vpNews.setLayoutParams(layoutParams);
        tvSlideTitle = (TextView) header.findViewById(R.id.tvSlideTitle);
        pageIndicator = (CirclePageIndicator) header.findViewById(R.id.pi_news_indicator);
        // The listener is set on the indicator, which handleMessage later binds to the pager; it
        // keeps the caption under the slides in step with the selected page.
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (titles != null && titles.size() >= 0) {

                    // position indexes titles, which has one entry per slide because urls and
                    // titles are filled together in handleMessage.
                    tvSlideTitle.setText(titles.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        listView = (ViewPaperListView) mView.findViewById(R.id.mViewPager);

        gridview_header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.gridview_head, null);
        gv = (GridView) gridview_header.findViewById(R.id.gv_country);

        // Header order sets the layout: slides first, then the country grid, then the news rows.
        listView.addHeaderView(header);
        listView.addHeaderView(gridview_header);

        adapter = new CountryAdapter(data, getActivity());
        gv.setAdapter(adapter);

        //新闻fragment中列表
        List<ArticleListDao> articleList = new ArrayList<>();
        listAdapter = new NewsAdapter(getActivity(), articleList);
        listView.setAdapter(listAdapter);

        listView.setOnRefreshListener(this);
        // Shows the refresh indicator right away; it is cleared by any country-list answer or
        // failure, or by a focus-request error.
        listView.onRefreshStart();
        // A grid tap opens the country detail screen with the tapped row's key, taking position
        // directly as an index into data, the list backing the grid adapter.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (data != null) {
                    bundle.putString("key", data.get(position).getKey());
                    ActivityUtils.to(getActivity(), CountryDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Turns one focus answer into slides by appending each item's picture, title and key to urls,
     * titles and keys, then rebuilding the pager adapter over urls and starting auto-scroll. A
     * null or empty answer hides the slide header instead. Because it appends, a second answer
     * without onRefresh first clearing urls and titles would add slides after the old ones.
     */
    private void handleMessage(List<FocusDao> focusDaos) {
        // Made fresh for each answer, so the click handler only sees the current answer's items.
        focusDaosList = new ArrayList<>();
        if (focusDaos != null && focusDaos.size() > 0) {
            rlNews.setVisibility(View.VISIBLE);
            for (FocusDao newsList : focusDaos) {
                urls.add(newsList.getIndexpic());
                titles.add(newsList.getTitle());
                keys.add(newsList.getInfo_key());
            }
            focusDaosList.addAll(focusDaos);
            // A new adapter is built per answer, and the indicator is then rebound to the pager so
            // its dots match the new page count.
            vpNews.setAdapter(new NewsAutoScrollPagerAdapter(urls, getActivity()));
            pageIndicator.setViewPager(vpNews);
            pageIndicator.setSnap(true);
            vpNews.startAutoScroll(0);
            if (titles != null && titles.size() >= 0) {
                // Sets the caption for the first slide, since onPageSelected fires only when the
                // page changes.
                tvSlideTitle.setText(titles.get(0));
            }
            // Picks the target screen by the item's info_class. article, images and video open a
            // web view of the multimedia page; special opens ProDetailActivity; adv opens its link
            // when one is set; weilive opens the live page; activity opens the event detail;
            // newvote opens the vote detail. Any other class does nothing.
            vpNews.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager pager, int position) {
                    // info_class must be non-null, as equals is called on it.
                    String info_class = focusDaosList.get(position).getInfo_class();
                    FocusDao dao = focusDaosList.get(position);
                    Bundle bundle = new Bundle();
                    if (info_class.equals("article") || info_class.equals("images") || info_class.equals("video"))//文章、图集、视频类型
                    {
                        if (keys != null && keys.size() >= 0) {
                            bundle.putString("key", dao.getInfo_key());
                            bundle.putString("content_api", "/article/content");
                            // For example, an article with key abc gives HTTP_HEADKZ +
                            // "/app/multimedia/article?key=abc".
                            String url = Const.HTTP_HEADKZ + "/app/multimedia/" + info_class + "?key=" + dao.getInfo_key();
                            bundle.putString("url", url);
                            bundle.putString("title", "详情");
                            bundle.putString("sharedesc", dao.getDesc());
                            // Share title and picture come from titles and urls at the clicked
                            // position, which match this item because all were filled from the
                            // same answer in the same order.
                            bundle.putString("sharetitle", titles.get(position));
                            bundle.putString("indexpic", urls.get(position));
                            bundle.putString("type", info_class);
                            ActivityUtils.to(getActivity(), ContentWebviewActivity.class, bundle);
                        }
                    } else if (info_class.equals("special")) {//专题
                        bundle.putString("title", "详情");
                        bundle.putString("key", dao.getInfo_key());
                        ActivityUtils.to(getActivity(), ProDetailActivity.class, bundle);
                    } else if (info_class.equals("adv")) {
                        // An adv item with a null or empty link opens nothing.
                        if (dao.getLink() != null && !dao.getLink().equals("")) {
                            bundle.putString("url", dao.getLink());
                            bundle.putString("title", "详情");
                            ActivityUtils.to(getActivity(), ContentWebviewActivity.class, bundle);
                        }
                    } else if (info_class.equals("weilive")) {
                        bundle.putString("key", dao.getInfo_key());
                        bundle.putString("content_api", "/article/content");
                        String weiliveUrl;
                        // The openid is added only for a signed-in user with a non-empty openid;
                        // otherwise the URL carries just the key.
                        if (HandApplication.user != null && !TextUtils.isEmpty(HandApplication.user.getOpenid())) {
                            weiliveUrl = Const.HTTP_HEADKZ + "/plugin/weilive?key=" + dao.getInfo_key() + "&user_openid=" + HandApplication.user.getOpenid();
                        } else {
                            weiliveUrl = Const.HTTP_HEADKZ + "/plugin/weilive?key=" + dao.getInfo_key();
                        }
                        bundle.putString("url", weiliveUrl);
                        bundle.putString("title", "详情");
                        bundle.putString("sharetitle", dao.getTitle());
                        bundle.putString("type", "welive");
                        ActivityUtils.to(getActivity(), ContentWebviewActivity.class, bundle);
                    } else if (info_class.equals("activity")) {
                        String aid = dao.getInfo_key();
                        // A missing picture is passed on as an empty string rather than null.
                        String pic = dao.getIndexpic() == null ? "" : dao.getIndexpic();
                        bundle.putString("key", aid);
                        bundle.putString("indexpic", pic);
                        ActivityUtils.to(getActivity(), EventDetailActivity.class, bundle);
                    } else if (info_class.equals("newvote")) {
                        String aid = dao.getInfo_key();
                        String pic = dao.getIndexpic() == null ? "" : dao.getIndexpic();
                        bundle.putString("key", aid);
                        bundle.putString("title", "详情");
                        bundle.putString("pic", pic);
                        ActivityUtils.to(getActivity(), VoteDetailNewActivity.class, bundle);
                    }
                }
            });
        } else {
            // Also reached through getFocusList when focus_map is null or empty.
            rlNews.setVisibility(View.GONE);
        }
    }

    /**
     * Asks GlobalTools for the slides of focus_map, and the listener hands the parsed list to
     * handleMessage. With no focus_map, it calls handleMessage(null) at once, hiding the slides
     * without a network call. Exceptions thrown while starting the request are only printed.
     */
    private void getFocusList() {
        StrErrListener errorListener = new StrErrorListener(getActivity(), this);
        Response.Listener<List<FocusDao>> listener = new Response.Listener<List<FocusDao>>() {
            @Override
            public void onResponse(List<FocusDao> focusDaos) {
                handleMessage(focusDaos);
            }
        };
        try {
            if(focus_map != null && !focus_map.equals("")){
                GlobalTools.getFocusList(getActivity(), focus_map, listener, errorListener);
            }else {
                handleMessage(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error listener for the focus request; it runs the base error handling and ends the refresh
     * only while its weak reference still returns the fragment.
     */
    class StrErrorListener extends StrErrListener {

        private final WeakReference<CountryFragment> mFragment;

        public StrErrorListener(Context mContext, CountryFragment fragment) {
            super(mContext);
            mFragment = new WeakReference<CountryFragment>(fragment);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("onErrorResponse","onErrorResponse: 出错了");
            if (mFragment.get() != null) {
                super.onErrorResponse(error);
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Fetches the country list for typekey with FinalHttp, sending the app token in a TOKEN
     * header. On success it replaces the grid rows with the parsed list, and every outcome
     * (parsed, unparsable or network failure) ends the refresh indicator.
     */
    private void getData() {
        FinalHttp fh = new FinalHttp();
        fh.addHeader("TOKEN", Const.APPTOKEN);
        // For example, with typekey xyz the request URL is HTTP_HEADKZ +
        // "/plugin/zq-api/getlist?type=xyz".
        Log.d("CountryFragment","getData: " + Const.HTTP_HEADKZ + "/plugin/zq-api/getlist?type=" + typekey);
        fh.get(Const.HTTP_HEADKZ + "/plugin/zq-api/getlist?type=" + typekey, new AjaxCallBack<Object>() {
            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    Log.d("CountryFragment","onSuccess: " + response);
                    // A parse failure or a null list lands in the catch, which shows a toast and ends
                    // the refresh; the grid keeps its data.
                    countryListDaos = gson.fromJson(response.toString(), CountryList.class);
                    // Cleared and refilled in place so that CountryAdapter, holding the same list,
                    // shows the new rows after notifyDataSetChanged.
                    data.clear();
                    data.addAll(countryListDaos.getList());
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                } catch (Exception e) {
                    WarnUtils.toast(getActivity(), "数据异常！");
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                // A network failure shows a toast and ends the refresh animation.
                WarnUtils.toast(getActivity(), "数据获取异常,稍后获取!" + strMsg);
                listView.onRefreshComplete();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests in the app's Volley queue that carry the tag TOWN.
        MyVolley.getInstance(getActivity()).cancelPendingRequests("TOWN");
    }

}
