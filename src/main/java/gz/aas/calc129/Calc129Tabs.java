/*
 * Shows the results of a seat-and-facing calculation on a screen with four tabs: base details, a
 * XuanKong chart, an eight-house chart and a star commentary. The input arrives in the launching
 * intent as an InParm129 and OutParm129 pair. onCreate loads the string resources, reads that
 * pair, builds the tabs and derives the period indices, and onResume then fills every tab from the
 * shared outParm129, which the chart views and the tips text also read. Moving to the chart or
 * comment tab, or pressing the generate button, first checks that a seat index exists. Context
 * menus on the two chart views switch display modes and redraw, and leaving the screen may show an
 * interstitial ad.
 */
package gz.aas.calc129;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import gz.aas.calc129.com.Calc129Config;
import gz.aas.calc129.com.Constant;
import gz.aas.calc129.com.EightHouseView;
import gz.aas.calc129.com.InParm129;
import gz.aas.calc129.com.OutParm129;
import gz.aas.calc129.com.OutParmChengMen129;
import gz.aas.calc129.com.OutParmFY129;
import gz.aas.calc129.com.Util129;
import gz.aas.calc129.com.XuanKongView;
import gz.aas.calc8words.com.InParm8Words;
import gz.aas.calc8words.com.LunarCalendar200;
import gz.aas.calc8words.com.OutParm8Words;
import gz.aas.calc8words.com.Util8Words;
import gz.aas.com.utils.AlertMessage;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Extends TabActivity, so getTabHost supplies the host that createTabs fills. onClick dispatches
 * on the view id and handles only the generate button.
 */
public class Calc129Tabs extends TabActivity implements View.OnClickListener {

    /**
     * Tags name the tabs in setCurrentTabByTag and arrive as the argument of onTabChanged, where
     * the listener compares them ignoring case.
     */
    private static final String TAB_BASE = "tab_base";
    private static final String TAB_XUANKONG = "tab_xuankong";
    private static final String TAB_8ZA = "tab_8za";
    private static final String TAB_TEST = "tab_test";
    private static final String TAB_COMPASS = "tab_compass";
    private static final String TAB_COMMENT = "tab_comment";

    /**
     * loadData replaces this with the instance read from the intent; the default remains only if
     * the intent or its parameter is missing.
     */
    private InParm129 inParm129 = new InParm129();

    /**
     * Shared result holder. loadData replaces it, refresh_btn_time_txt and get_seat2face_desc
     * write the period and seat values into it, and the two chart builders store their charts in
     * it. Both chart views and the tips text read it back, so the order of those writes matters.
     */
    private OutParm129 outParm129 = new OutParm129();

    /**
     * Completion date, copied from inParm129 in createTabs and shown by refresh_btn_time_txt.
     */
    private int m_year;
    private int m_month;
    private int m_day;
    private int m_hour;
    private int m_minute;

    /**
     * Zero-based indices into str_9yun and str_3yuan, set by refresh_btn_time_txt. Both chart
     * builders add 1 to i_9yun before passing it to makePan.
     */
    private int i_9yun;
    private int i_3yuan;

    /**
     * Copies of the display preferences. loadData reads them, and the context-menu handler flips
     * them so that a later rebuild in onResume passes the current mode to the views.
     */
    private boolean isFangYuan;
    private boolean isFixSeat;

    /**
     * Placeholder arrays. loadStringArray replaces every one with the resource array, and the
     * index arithmetic below depends on the lengths of those resource arrays, not on these sizes.
     */
    private String[] str_seats = new String[25];
    private String[] str_seats2nd = new String[73];
    private String[] str_orientation = new String[8];
    private String[] str_desc_8gua_ori = new String[8];

    private String[] str_9yun = new String[9];
    private String[] str_3yuan = new String[3];
    private String[] name_9star_details = new String[9];

    /**
     * Found in createTabs. The text of txt_seat_info is copied into the XuanKong and eight-house
     * tabs, so refresh_seat_info must fill it before those tabs are built.
     */
    private TextView txt_build_info;

    private TextView txt_seat_info;

    private TabHost tabHost = null;

    /**
     * Taken from outParm129 in loadData. It selects the finer second-level seat both for the seat
     * label and for the values that start the XuanKong seat and face charts.
     */
    private boolean show_seat2nd = false;

    private MenuInflater mi;
    
    /**
     * The ad is loaded at creation and reloaded after each close, so one can be ready for the next
     * exit.
     */
    private InterstitialAd interstitial;
    
    private String MY_AD_UNIT_ID2 = "ca-app-pub-0000000000000000/0000000000";
    
    /**
     * Starts loading a fresh ad. Showing it is left to returnBackAndShowAd, which first checks
     * isLoaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        
        interstitial.loadAd(adRequest);
      }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mi = new MenuInflater(this);
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(MY_AD_UNIT_ID2);
        
        // An interstitial can be shown only once per load, so closing it triggers the next
        // request.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("CALC129", "[onAdClosed] Calc129Tabs Request the Interstitial AD again...");
                requestNewInterstitial();
            }
        });
        
        requestNewInterstitial();

        // Order matters: the string arrays and the intent data must be in place before createTabs.
        // createTabs calls refresh_btn_time_txt, which indexes str_3yuan and str_9yun with values
        // derived from inParm129.
        loadStringArray();
        loadData();

        createTabs();

        // createTabs looks up the two chart views, so registration must come after it; a null view
        // could not be registered.
        registerForContextMenu(xuanKongView);
        registerForContextMenu(eighthouse_view);

    }

    /**
     * Replaces the default parameter objects with those stored under "InParmCalc129" and
     * "OutParmCalc129" in the bundle extra "ParmCalc129". Each early return leaves show_seat2nd
     * and both preference flags at their defaults.
     */
    private void loadData() {
        Intent in_intent = getIntent();
        if (in_intent == null) {
            Log.d("CALC129", "[loadData] Input intent is null!");
            return;
        }

        Bundle fun_bd = in_intent.getBundleExtra("ParmCalc129");
        inParm129 = (InParm129) fun_bd.get("InParmCalc129");
        if (inParm129 == null) {
            Log.d("CALC129", "[loadData] Input InParm129 is null!");
            return;
        }

        outParm129 = (OutParm129) fun_bd.get("OutParmCalc129");
        if (outParm129 == null) {
            Log.d("CALC129", "[loadData] Input OutParm129 is null!");
            return;
        }

        show_seat2nd = outParm129.isShow_seat2nd();

        // The initial display modes come from stored preferences, not from the intent.
        isFangYuan = Calc129Config.getPM_YUAN_FANG_CHK(this);
        isFixSeat = Calc129Config.getPM_SEAT_CHK(this);

        Log.d("CALC129", "[loadData] Calc data ...");
    }

    /**
     * Indexes the face-label array directly by face number with no offset, unlike str_seats, whose
     * first element is skipped.
     */
    private String getFaceDesc(int i_face) {
        String[] tmp_seats = getResources().getStringArray(R.array.seat24face);
        return tmp_seats[i_face];
    }

    /**
     * Replaces each placeholder array with the localized resource array.
     */
    private void loadStringArray() {
        str_seats = getResources().getStringArray(R.array.seats);
        str_seats2nd = getResources().getStringArray(R.array.seats2nd);
        str_orientation = getResources().getStringArray(R.array.desc_orientation);

        str_desc_8gua_ori = getResources().getStringArray(
                R.array.desc_8gua_ori);

        str_9yun = getResources().getStringArray(R.array.desc_9yun);
        str_3yuan = getResources().getStringArray(R.array.desc_3yuan);

        name_9star_details = getResources().getStringArray(
                R.array.name_9star_details);

        Log.d("CALC129", "[loadStringArray] End load data...");
    }

    /**
     * Rebuilds the target tab when it is chosen. Only the XuanKong and comment tabs are handled,
     * since both need a valid seat index; the base and eight-house tabs keep what onResume built.
     */
    private TabHost.OnTabChangeListener onTabChange = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String arg0) {
            Log.d("CALC129", "[onTabChanged] param:" + arg0);
            if (arg0.equalsIgnoreCase(TAB_XUANKONG)) {
                checkChangeTabToXK();
            }
            
            if (arg0.equalsIgnoreCase(TAB_COMMENT)) {
                checkChangeTabToComment();
            }
        }

    };

    /**
     * A seat index below zero gets a warning and a return to the base tab. Otherwise the chart is
     * rebuilt against the current clock and the pattern tips are shown, which read the charts that
     * were just stored.
     */
    private void checkChangeTabToXK() {
        Log.d("CALC129", "[checkChangeTabToXK] check the seat value...");
        int i_seat = outParm129.getI_seat();
        if (i_seat < 0) {
            String msg = getString(R.string.msg_seat_validate);
            AlertMessage.showMessage(msg, this);
            // Switching back fires onTabChanged with TAB_BASE, which matches neither branch, so no
            // further check runs.
            tabHost.setCurrentTabByTag(TAB_BASE);
            Log.d("CALC129", "[checkChangeTabToXK] Seat value invalidate and keep in this page...");
        } else {
            makeTabXuanKongContent();
            show_tips_4xk();
        }
    }
    
    /**
     * Same seat guard as the XuanKong check; the comment tab needs only the period index, but it
     * is guarded the same way.
     */
    private void checkChangeTabToComment() {
        Log.d("CALC129", "[checkChangeTabToComment] check the seat value...");
        int i_seat = outParm129.getI_seat();
        if (i_seat < 0) {
            String msg = getString(R.string.msg_seat_validate);
            AlertMessage.showMessage(msg, this);
            tabHost.setCurrentTabByTag(TAB_BASE);
            Log.d("CALC129", "[checkChangeTabToComment] Seat value invalidate and keep in this page...");
        } else {
            makeTabComment();
        }
    }

    private EightHouseView eighthouse_view;
    private XuanKongView xuanKongView;

    /**
     * Inflates the tab layout into the host's content view and adds four tabs whose content ids
     * point into that layout, then derives the period and seat text. The listener is attached
     * after all tabs are added, and the chart views are looked up last.
     */
    private void createTabs() {
        tabHost = getTabHost();
        LayoutInflater.from(this).inflate(R.layout.main_tabs,
                tabHost.getTabContentView(), true);

        tabHost.addTab(tabHost
                .newTabSpec(TAB_BASE)
                .setIndicator(getString(R.string.tab_tab_base),
                        getResources().getDrawable(R.drawable.ic_tab_base))
                .setContent(R.id.tab_base));

        tabHost.addTab(tabHost
                .newTabSpec(TAB_XUANKONG)
                .setIndicator(getString(R.string.tab_tab_xuankong),
                        getResources().getDrawable(R.drawable.ic_tab_xuankong))
                .setContent(R.id.tab_xuankong));

        tabHost.addTab(tabHost
                .newTabSpec(TAB_8ZA)
                .setIndicator(getString(R.string.tab_tab_8za),
                        getResources().getDrawable(R.drawable.ic_tab_8za))
                .setContent(R.id.tab_8zhai));

        
        tabHost.addTab(tabHost
                .newTabSpec(TAB_COMMENT)
                .setIndicator(getString(R.string.tab_tab_comment),
                        getResources().getDrawable(R.drawable.ic_tab_comment))
                .setContent(R.id.tab_comment));
        
        tabHost.setOnTabChangedListener(onTabChange);

        txt_build_info = (TextView) findViewById(R.id.txt_build_info);
        txt_seat_info = (TextView) findViewById(R.id.txt_seat_info);

        // Only year, month and day are kept; the hour passed on below is a literal 0 and is not
        // shown.
        m_year = inParm129.getI_year();
        m_month = inParm129.getI_month();
        m_day = inParm129.getI_day();

        refresh_btn_time_txt(m_year, m_month, m_day, 0);


        xuanKongView = (XuanKongView) findViewById(R.id.xuankong_view);

        eighthouse_view = (EightHouseView) findViewById(R.id.eighthouse_view);
    }

    /**
     * Called from onResume, so every return to the screen recomputes all four tabs against the
     * current clock.
     */
    private void makeContent4Tabs() {
        makeTabBaseContent();

        makeTabXuanKongContent();

        makeTab8ZaContent();
        
        makeTabComment();
    }

    private void makeTabBaseContent() {
        fillInContent4BaseInfo();
    }
    
    /**
     * Fills the comment tab from the current period index w. Field one gets w itself, field two
     * gets w-1 and w-2, field three gets w+1 and w+2, each wrapped into 0..8, and the last field
     * gets the remaining four. For w = 0 that gives 0, then 8 and 7, then 1 and 2, then 3, 4, 5
     * and 6.
     */
    private void makeTabComment() {
        Log.d("CALC129", "[makeTabComment] start...");
        TextView txt_comment_title = (TextView)findViewById(R.id.txt_comment_title);
        // Same period heading as the other two tabs, built from the stored zero-based indices.
        String str_3yuan_9yun = str_3yuan[outParm129.getI_3yuan()] + " " + str_9yun[outParm129.getI_9yun()];

        txt_comment_title.setText(str_3yuan_9yun);
        
        TextView str_star_wang = (TextView)findViewById(R.id.str_star_wang);
        TextView str_star_sheng = (TextView)findViewById(R.id.str_star_sheng);
        TextView str_star_shuai = (TextView)findViewById(R.id.str_star_shuai);
        TextView str_star_si = (TextView)findViewById(R.id.str_star_si);
        
        if (name_9star_details == null) {
            Log.d("CALC129", "[makeTabComment] name_9star_details is null ...");
            return;
        }
        
        String str_shuai = "";
        String str_sheng = "";
        
        // Marks which of the nine entries are already shown, so the final loop can collect the
        // rest.
        boolean[] fillOrNot = new boolean[]{false, false, false, false, false, false, false, false, false};		
		
		int i_star_wang_inx = outParm129.getI_9yun();
		str_star_wang.setText(name_9star_details[i_star_wang_inx]);
		fillOrNot[i_star_wang_inx] = true;
		
		// Below zero, the index wraps by adding 9; w = 1 gives w-2 = -1, which becomes 8.
		if (i_star_wang_inx-1 < 0) {
			str_shuai = name_9star_details[i_star_wang_inx-1+9];
			fillOrNot[i_star_wang_inx-1+9] = true;
		} else {
			str_shuai = name_9star_details[i_star_wang_inx-1];
			fillOrNot[i_star_wang_inx-1] = true;
		}
		
		if (i_star_wang_inx-2 < 0) {
			str_shuai = str_shuai + "\n" + name_9star_details[i_star_wang_inx-2+9];
			fillOrNot[i_star_wang_inx-2+9] = true;
		} else {
			str_shuai = str_shuai + "\n" + name_9star_details[i_star_wang_inx-2];
			fillOrNot[i_star_wang_inx-2] = true;
		}		
		str_star_shuai.setText(str_shuai);
		
		// Above 8, the index wraps by subtracting 9; w = 8 gives w+1 = 9, which becomes 0.
		if (i_star_wang_inx+1 > 8) {
			str_sheng = name_9star_details[i_star_wang_inx+1-9];
			fillOrNot[i_star_wang_inx+1-9] = true;
		} else {
			str_sheng = name_9star_details[i_star_wang_inx+1];
			fillOrNot[i_star_wang_inx+1] = true;
		}
		
		if (i_star_wang_inx+2 > 8) {
			str_sheng = str_sheng + "\n" + name_9star_details[i_star_wang_inx+2-9];
			fillOrNot[i_star_wang_inx+2-9] = true;
		} else {
			str_sheng = str_sheng + "\n" + name_9star_details[i_star_wang_inx+2];
			fillOrNot[i_star_wang_inx+2] = true;
		}
		str_star_sheng.setText(str_sheng);
		
		// The five marked indices w-2..w+2 are distinct modulo 9, so exactly four remain. k counts
		// them, and a newline follows only the first three, which leaves no trailing break.
		StringBuffer strBufferSi = new StringBuffer();
		int k = 0;
		for(int i = 0; i < fillOrNot.length; i++) {
			if (fillOrNot[i] == false) {
				k++;
				strBufferSi.append(name_9star_details[i]);
				if (k < 4) {
					strBufferSi.append("\n");
				}
			}				
		}
        
		str_star_si.setText(strBufferSi.toString());
        
        Log.d("CALC129", "[makeTabComment] end...");
    }

    /**
     * Builds the XuanKong chart. A period chart comes from i_9yun + 1. The seat and face charts
     * each start from the value found at the seat or face position in that chart and run forward
     * when the resolved yin/yang type is 0, backward otherwise. A chart for the current year is
     * added. All charts go into outParm129, the view receives the display flags, and the view is
     * not invalidated here.
     */
    private void makeTabXuanKongContent() {
        TextView txt_xk_yun = (TextView) findViewById(R.id.txt_xk_yun);
        TextView txt_xk_seat = (TextView) findViewById(R.id.txt_xk_seat);

        String str_3yuan_9yun = str_3yuan[outParm129.getI_3yuan()] + " "
                + str_9yun[outParm129.getI_9yun()];

        txt_xk_yun.setText(str_3yuan_9yun);
        // Copies the seat label that refresh_seat_info produced.
        txt_xk_seat.setText(txt_seat_info.getText().toString());

        TextView txt_born_time = (TextView) findViewById(R.id.txt_born_time);
        TextView txt_completed_time = (TextView) findViewById(R.id.txt_completed_time);
        TextView txt_now_time = (TextView) findViewById(R.id.txt_now_time);

        InParm8Words inParm8Words = inParm129.getInParm8Words();
        int person_m_year = inParm8Words.getYear();
        int person_m_month = inParm8Words.getMonth();
        int person_m_day = inParm8Words.getDay();

        txt_born_time.setText(Util8Words.getCalendarDesc(person_m_year, person_m_month, person_m_day));

        txt_completed_time.setText(Util8Words.getCalendarDesc(inParm129.getI_year(), 
                        inParm129.getI_month(), inParm129.getI_day()));

        // The same Calendar instance supplies the hour for the yearly chart further down.
        Calendar c = Calendar.getInstance();
        int now_year = c.get(Calendar.YEAR);
        // Calendar months are zero-based; adding 1 gives 1..12, matching the other dates shown.
        int now_month = c.get(Calendar.MONTH) + 1;
        int now_day = c.get(Calendar.DATE);
        txt_now_time.setText(Util8Words.getCalendarDesc(now_year, now_month, now_day));

        int[] yuan_xu = new int[] { 4, 9, 2, 3, 5, 7, 8, 1, 6 };
        int[] yuan_xu_xuanKong = new int[] { 4, 9, 2, 3, 5, 7, 8, 1, 6 };
        int[] yuan_xu_lucky = new int[] { 4, 9, 2, 3, 5, 7, 8, 1, 6 };

        int i_seat = outParm129.getI_seat();
        int i_face = outParm129.getI_face();

        int[] seat_pan;
        int[] face_pan;
        Log.d("CALC129", "[makeTabXuanKongContent] i_9yun+1:" + (i_9yun + 1));
        int[] lucky_pan = Util129.makePan(i_9yun + 1, false);
        Log.d("CALC129",
                "[makeTabXuanKongContent] i_seat:" + i_seat + ";i_face:"
                        + i_face);

        // Seat side: find the seat's value in the period chart and the seat's type, then map the
        // pair through findValInYuanDanPan.
        int i_8value = Util129.findValInPan(lucky_pan, i_seat);
        int i_longType = Util129.findYuanTypeBySF(i_seat);
        Log.d("CALC129", "[makeTabXuanKongContent] seat: get 8value and longtype -> i_8value:" + i_8value 
                + ";i_longType:" + i_longType);

        int i_seat_yuandan = Util129.findValInYuanDanPan(i_8value, i_longType);
        Log.d("CALC129", "[makeTabXuanKongContent] seat->i_seat:" + i_seat + ";i_seat_yuandan:" + i_seat_yuandan);

        // A result of -1 means no mapped value, so the yin/yang type comes from the seat itself;
        // otherwise it comes from the mapped value.
        int i_yinyang;
        if (i_seat_yuandan == -1) {
            i_yinyang = Util129.findYYTypeBySF(i_seat);
        } else {
            i_yinyang = Util129.findYYTypeBySF(i_seat_yuandan);
        }

        boolean reverseOrNot;
        if (i_yinyang == 0) {
            reverseOrNot = false;
        } else {
            reverseOrNot = true;
        }

        Log.d("CALC129", "[makeTabXuanKongContent] make seat pan-> i_8value:" + i_8value 
                + ";i_yinyang:" + i_yinyang + ";reverseOrNot:" + reverseOrNot);

        // Used only when show_seat2nd is set. A negative seat2nd for the degree, or a negative
        // findVal2nd result, falls back to the first-level value. The direction is always kept
        // from the first-level seat.
        int i_8value2nd = 0;
        boolean reverseOrNot2nd = false;
        if (show_seat2nd) {
            Log.d("CALC129", "[makeTabXuanKongContent] Show Seat2nd: degree:" + inParm129.getDegree());
            Log.d("CALC129", "[makeTabXuanKongContent] Show Seat2nd: value of seat2nd:"
                            + Util129.seat2nd(inParm129.getDegree()));

            if (Util129.seat2nd(inParm129.getDegree()) >= 0) {
                Log.d("CALC129", "[makeTabXuanKongContent] Util129.seat2nd > 0!!!");
                i_8value2nd = Util129.findVal2nd(i_8value, i_seat_yuandan);
                Log.d("CALC129", "[makeTabXuanKongContent] i_8value2nd:" + i_8value2nd);
                if (i_8value2nd < 0) {
                    i_8value2nd = i_8value;
                }
                reverseOrNot2nd = reverseOrNot;
            } else {
                i_8value2nd = i_8value;
                reverseOrNot2nd = reverseOrNot;
            }
        }

        if (show_seat2nd) {
            seat_pan = Util129.makePan(i_8value2nd, reverseOrNot2nd);
        } else {
            seat_pan = Util129.makePan(i_8value, reverseOrNot);
        }

        // The face side repeats the seat steps and reuses i_8value, i_longType, i_yinyang and
        // reverseOrNot, so the seat chart must be built before these are overwritten.
        i_8value = Util129.findValInPan(lucky_pan, i_face);
        i_longType = Util129.findYuanTypeBySF(i_face);
        Log.d("CALC129", "[makeTabXuanKongContent] face: get 8value and longtype -> i_8value:" + i_8value 
                + ";i_longType:" + i_longType);

        int i_face_yuandan = Util129.findValInYuanDanPan(i_8value, i_longType);
        Log.d("CALC129", "[makeTabXuanKongContent] face->i_face:" + i_face + ";i_face_yuandan:" + i_face_yuandan);

        if (i_face_yuandan == -1) {
            i_yinyang = Util129.findYYTypeBySF(i_face);
        } else {
            i_yinyang = Util129.findYYTypeBySF(i_face_yuandan);
        }

        if (i_yinyang == 0) {
            reverseOrNot = false;
        } else {
            reverseOrNot = true;
        }

        Log.d("CALC129", "[makeTabXuanKongContent] make face pan-> i_8value:" + i_8value 
                + ";i_yinyang:" + i_yinyang + ";reverseOrNot:" + reverseOrNot);

        if (show_seat2nd) {
            if (Util129.seat2nd(inParm129.getDegree()) >= 0) {
                i_8value2nd = Util129.findVal2nd(i_8value, i_face_yuandan);
                if (i_8value2nd < 0) {
                    i_8value2nd = i_8value;
                }
            } else {
                i_8value2nd = i_8value;
            }
        }

        if (show_seat2nd) {
            // The face chart always uses the direction resolved for the face, in the second-level
            // case as well.
            face_pan = Util129.makePan(i_8value2nd, reverseOrNot);

        } else {
            face_pan = Util129.makePan(i_8value, reverseOrNot);
        }

        // The preference only tells the view whether to show the yearly chart; the chart is
        // computed and stored either way.
        boolean show_liu_year = Calc129Config.getPM_L_YEAR_CHK(this);

        int now_hour = c.get(Calendar.HOUR_OF_DAY);
        // The value comes from the current date and hour, so reopening the screen at a later time
        // may give a different yearly chart.
        int i_calc_liu_year = Util129.calc_year_8vals(now_year, now_month,
                now_day, now_hour);

        int[] liu_year_pan = Util129.makePan(i_calc_liu_year, false);
        outParm129.setLiu_year_pan(liu_year_pan);


        // show_tips_string_4xk reads these same fields, so this method must run before the tips
        // are built.
        outParm129.setLucky_pan(lucky_pan);
        outParm129.setSeat_pan(seat_pan);
        outParm129.setFace_pan(face_pan);
        xuanKongView.setOutParm129(outParm129);
        xuanKongView.setFangPan(isFangYuan);
        xuanKongView.setFixSeat(isFixSeat);
        xuanKongView.setLiuYear(show_liu_year);
    }

    /**
     * Builds the eight-house tab. It sets a current-time orientation label and the owner and house
     * trigram labels with their east or west group, then hands outParm129 to the view and computes
     * the view's path chart.
     */
    private void makeTab8ZaContent() {
        TextView txt_8z_yun = (TextView) findViewById(R.id.txt_8z_yun);
        TextView txt_8z_seat = (TextView) findViewById(R.id.txt_8z_seat);

        String str_3yuan_9yun = str_3yuan[outParm129.getI_3yuan()] + " "
                + str_9yun[outParm129.getI_9yun()];

        txt_8z_yun.setText(str_3yuan_9yun);

        txt_8z_seat.setText(txt_seat_info.getText().toString());

        TextView txt_8z_now_time = (TextView) findViewById(R.id.txt_8z_now_time);

        Calendar c = Calendar.getInstance();

        int now_year = c.get(Calendar.YEAR);
        int now_month = c.get(Calendar.MONTH) + 1;
        int now_day = c.get(Calendar.DATE);
        int now_hour = c.get(Calendar.HOUR_OF_DAY);

        // Without birth data the remaining labels and the view are left as they were; the period
        // and seat labels above are already set.
        if (inParm129.getInParm8Words() == null) {
            Log.d("CALC129", "[makeTab8ZaContent] Error: the inParm8Words is null.");
            return;
        }

        InParm8Words inParm8Wds = inParm129.getInParm8Words();
        int i_gender = inParm8Wds.getIGender();
        // Orientation index for the current moment, which also depends on gender. Here it only
        // labels the date; set8z_path_pan computes it again for the path.
        int i_liu_index = Util129.calc_ming_8gua_inx_time(now_year, now_month, now_day, now_hour, i_gender);

        txt_8z_now_time.setText(Util8Words.getCalendarDesc(now_year,
                now_month, now_day) + " [" + str_desc_8gua_ori[i_liu_index]
                + "]");

        int[] yuan_xu = new int[] { 4, 9, 2, 3, 5, 7, 8, 1, 6 };
        Log.d("CALC129", "[makeTab8ZaContent] i_9yun+1:" + (i_9yun + 1));
        // Same period chart as the XuanKong tab. It is stored again so this tab does not depend on
        // that tab having been built first.
        int[] lucky_pan = Util129.makePan(i_9yun + 1, false);

        outParm129.setLucky_pan(lucky_pan);

        int i_ming_index = Util129.calc_ming_8gua_inx(inParm129);
        int i_zhai_index = Util129.findGuaInPan(outParm129.getI_seat());

        Log.d("CALC129", "[makeTab8ZzContent] i_ming_index:" + i_ming_index);
        Log.d("CALC129", "[makeTab8ZzContent] i_zhai_index:" + i_zhai_index);

        // Type 1 selects the east label and type 2 the west label; any other value only logs and
        // leaves the bracketed label empty.
        int i_ming_gua_type = Util129.getGuaType(i_ming_index);
        int i_zhai_gua_type = Util129.getGuaType(i_zhai_index);

        String str_ming_type = "";
        String str_zhai_type = "";

        TextView txt_8z_mingzhu = (TextView) findViewById(R.id.txt_8z_mingzhu);
        TextView txt_8z_zhaipan = (TextView) findViewById(R.id.txt_8z_zhaipan);

        if (i_ming_gua_type == 1) {
            str_ming_type = getResources().getString(R.string.lbl_east_ming);
        } else if (i_ming_gua_type == 2) {
            str_ming_type = getResources().getString(R.string.lbl_west_ming);
        } else {
            Log.d("CALC129", "[makeTab8ZzContent] i_ming_gua_type:" + i_ming_gua_type);
        }

        txt_8z_mingzhu.setText(str_desc_8gua_ori[i_ming_index]
                + getResources().getString(R.string.lbl_ming) + " ["
                + str_ming_type + "]");

        if (i_zhai_gua_type == 1) {
            str_zhai_type = getResources().getString(R.string.lbl_east_zhai);
        } else if (i_zhai_gua_type == 2) {
            str_zhai_type = getResources().getString(R.string.lbl_west_zhai);
        } else {
            Log.d("CALC129", "[makeTab8ZzContent] i_zhai_gua_type:" + i_zhai_gua_type);
        }

        txt_8z_zhaipan.setText(str_desc_8gua_ori[i_zhai_index]
                + getResources().getString(R.string.lbl_zhai) + " ["
                + str_zhai_type + "]");

        eighthouse_view.setOutParm129(outParm129);
        eighthouse_view.setFixSeat(isFixSeat);

        set8z_path_pan();
    }

    /**
     * Chooses the starting trigram for the eight-house path from the view's current pan type and
     * stores the resulting path in the view. The clock is read on each call, so the yearly choice
     * uses the time of the call. The context-menu handler invalidates the view afterwards.
     */
    private void set8z_path_pan() {
        Calendar c = Calendar.getInstance();

        int now_year = c.get(Calendar.YEAR);
        int now_month = c.get(Calendar.MONTH) + 1;
        int now_day = c.get(Calendar.DATE);
        int now_hour = c.get(Calendar.HOUR_OF_DAY);

        if (inParm129.getInParm8Words() == null) {
            Log.d("CALC129", "[set8z_path_pan] Error: the inParm8Words is null.");
            return;
        }

        InParm8Words inParm8Wds = inParm129.getInParm8Words();
        int i_gender = inParm8Wds.getIGender();
        int i_liu_index = Util129.calc_ming_8gua_inx_time(now_year,
                now_month, now_day, now_hour, i_gender);

        int i_ming_index = Util129.calc_ming_8gua_inx(inParm129);
        int i_zhai_index = Util129.findGuaInPan(outParm129.getI_seat());

        Log.d("CALC129", "[set8z_path_pan] i_ming_index:" + i_ming_index);
        Log.d("CALC129", "[set8z_path_pan] i_zhai_index:" + i_zhai_index);
        Log.d("CALC129", "[set8z_path_pan] i_liu_index:" + i_liu_index);

        int[] i_8z_path;
        // 102: based on the owner's ming gua, 103: based on the current year, otherwise on the house
        switch(eighthouse_view.getPan_type()) {
        case Constant.POP_MENU_CHANGE_MING:
            i_8z_path = Util129.move8z_path_zhai(Util129.get8z_path_gua(i_ming_index), i_ming_index, 0);
            break;
        case Constant.POP_MENU_CHANGE_LIU:
            i_8z_path = Util129.move8z_path_zhai(Util129.get8z_path_gua(i_liu_index), i_liu_index, 0);
            break;
        // Any other pan type, including POP_MENU_CHANGE_ZHAI, starts from the house index.
        default:
            i_8z_path = Util129.move8z_path_zhai(Util129.get8z_path_gua(i_zhai_index), i_zhai_index, 0);
        }
        
        eighthouse_view.setPath_8z_pan(i_8z_path);
        
        Log.d("CALC129", "[set8z_path_pan] End....");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("CALC129", "onCreateOptionsMenu...");
        // Uses the inflater created once in onCreate.
        mi.inflate(R.menu.maintabs_view_menu, menu);
        return true;
    }
    
    /**
     * Shows the interstitial on about two exits in three. Math.rint(random * 3) yields 0 to 3, and
     * 1 comes only from the range 0.5 to 1.5, a third of the interval. Nothing is shown when no ad
     * has finished loading.
     */
    private void returnBackAndShowAd() {
        int intMaxValue = 3;
        int showAdId = (int) Math.rint(Math.random() * intMaxValue);
        
        if(interstitial.isLoaded() && showAdId != 1) {
            Log.d("CALC129", "[returnBackAndShowAd] Display AD... showAdId = " + showAdId);
            interstitial.show();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // The ad is started before the default handling finishes the activity.
        returnBackAndShowAd();
        super.onBackPressed();           
    }
    
    /**
     * Returns true for every item, including ids that are not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("CALC129", "[onMenuItemSelected] go to here..");
        switch (item.getItemId()) {

        // Return closes the screen after the possible ad, just as Back does.
        case R.id.tabs_return:
            returnBackAndShowAd();
            finish();
            break;

        case R.id.tabs_tips:
            show_tips();
            break;

        default:
        }

        return true;
    }

    /**
     * Assembles the pattern text. It starts with the colour hint and, for each pattern Util129
     * detects in the stored seat, face and period charts, appends " <<" and a label. Element 4,
     * the middle of the nine period values, is passed as a single value to several checks. The FY
     * and QXDJ checks and the entrance section run only when their preferences are enabled.
     */
    private String show_tips_string_4xk() {
        StringBuffer msg_buffer = new StringBuffer();
        msg_buffer.append(getString(R.string.tips_xk_display_color));
        // Without a result holder, only the colour hint is returned.
        if (outParm129 != null) {
            int[] seat_pan = outParm129.getSeat_pan();

            int[] face_pan = outParm129.getFace_pan();

            int[] yun_pan = outParm129.getLucky_pan();

            int i_seat = outParm129.getI_seat();
            int i_face = outParm129.getI_face();

            if (Util129.isWSWX(seat_pan, face_pan, yun_pan[4], i_seat)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_ws_wx));
            }

            if (Util129.isSSXS(seat_pan, face_pan, yun_pan[4], i_seat)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_ss_xs));
            }

            if (Util129.isSXHS(seat_pan, face_pan, yun_pan[4], i_seat)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_sx_hs));
            }

            if (Util129.isSXHX(seat_pan, face_pan, yun_pan[4], i_seat)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_sx_hx));
            }

            if (Util129.isFXHS_QJHS(seat_pan, face_pan, yun_pan)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_fxhs_qjhs));
            }

            if (Util129.isFXHS_DGHS(seat_pan, face_pan, yun_pan, i_seat)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_fxhs_dghs));
            }

            if (Calc129Config.getXK_PAN_FY_CHK(this)) {
                // Computed twice, first with the final flag false and then with it true. Each
                // result reports either the whole chart, labelled by type S or the other type, or
                // a count of single positions whose indices are turned into trigram names.
                OutParmFY129 fy_out = Util129.calc_fy(seat_pan, face_pan, yun_pan, false);
                if (fy_out.isFy_all()) {
                    msg_buffer.append(" <<");
                    if (fy_out.getPan_type() == OutParmFY129.PAN_TYPE_S) {
                        msg_buffer.append(getString(R.string.tips_sx));
                    } else {
                        msg_buffer.append(getString(R.string.tips_xx));
                    }
                    msg_buffer.append(getString(R.string.tips_qjfy));
                } else {
                    // A count of zero adds nothing for this result.
                    if (fy_out.getDgfy_numbers() > 0) {
                        msg_buffer.append(" <<");
                        msg_buffer.append(index2_8guas(fy_out.getFy_index(), fy_out.getDgfy_numbers()));
                        msg_buffer.append(getString(R.string.tips_dgfy));
                    }
                }

                OutParmFY129 fanfy_out = Util129.calc_fy(seat_pan, face_pan, yun_pan, true);
                if (fanfy_out.isFy_all()) {
                    msg_buffer.append(" <<"); 
                    if (fanfy_out.getPan_type() == OutParmFY129.PAN_TYPE_S) {
                        msg_buffer.append(getString(R.string.tips_sx));
                    } else {
                        msg_buffer.append(getString(R.string.tips_xx));
                    }       
                    msg_buffer.append(getString(R.string.tips_qjfay));
                } else {
                    if (fanfy_out.getDgfy_numbers() > 0) {      
                        msg_buffer.append(" <<"); 
                        msg_buffer.append(index2_8guas(fanfy_out.getFy_index(), fanfy_out.getDgfy_numbers()));
                        msg_buffer.append(getString(R.string.tips_dgfay));
                    }   
                }       
            }           

            if (Util129.isLZ_SBG(seat_pan, face_pan, yun_pan)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_lzsbg));
            }           

            if (Util129.isFM_SBG(seat_pan, face_pan, yun_pan)) {
                msg_buffer.append(" <<");
                msg_buffer.append(getString(R.string.tips_fmsbg));
            }   
            
            if (Calc129Config.getXK_PAN_QXDJ_CHK(this)) {
                if (Util129.isLG_QXDJ(seat_pan, face_pan, yun_pan, i_seat, yun_pan[4])) {
                    msg_buffer.append(" <<");
                    msg_buffer.append(getString(R.string.tips_lg_qxdj));
                }
                if (Util129.isKG_QXDJ(seat_pan, face_pan, yun_pan, i_seat, yun_pan[4])) {
                    msg_buffer.append(" <<");
                    msg_buffer.append(getString(R.string.tips_kg_qxdj));
                }
            }
            
            if (Calc129Config.getXK_PAN_CM_CHK(this)) {
                // A null result adds nothing. A negative first or second index prints the "none"
                // label in place of a face name.
                OutParmChengMen129 cm129 = Util129.getChengMen(i_face, yun_pan);

                if (cm129 != null) {
                    msg_buffer.append(" <<");
                    msg_buffer.append(getString(R.string.tips_cm_zhu));
                    String str_cm;
                    if (cm129.getFirst_chengmen() >= 0) {
                        str_cm = getFaceDesc(cm129.getFirst_chengmen());
                        msg_buffer.append(str_cm);
                    } else {
                        msg_buffer.append(getString(R.string.tips_no_cm));
                    }

                    msg_buffer.append(" " + getString(R.string.tips_cm_fu));
                    if (cm129.getSecond_chengmen() >= 0) {
                        str_cm = getFaceDesc(cm129.getSecond_chengmen());
                        msg_buffer.append(str_cm);
                    } else {
                        msg_buffer.append(getString(R.string.tips_no_cm));
                    }
                }
            }
        }

        return msg_buffer.toString();
    }

    /**
     * Formats every element followed by a comma, so {3, 5} gives "3,5,". The result only feeds the
     * log line.
     */
    private String array2String(int[] index) {
        StringBuffer retBuf = new StringBuffer();
        for (int i=0; i<index.length; i++) {
            retBuf.append(index[i] + ",");
        }
        return retBuf.toString();
    }

    /**
     * Joins the trigram names for the first index_count entries with commas and no trailing comma,
     * so a count of 2 gives "A,B" and a count of 0 an empty string. Each entry passes through
     * getGuaIndex before it indexes str_desc_8gua_ori.
     */
    private String index2_8guas(int[] index, int index_count) {
        Log.d("CALC129", "[index2_8guas] index array:" + array2String(index) + ";index_count:" + index_count);
        StringBuffer retBuf = new StringBuffer();
        for (int i=0; i < index_count; i++) {
            if (i > 0) {
                retBuf.append(",");
            }
            retBuf.append(str_desc_8gua_ori[Util129.getGuaIndex(index[i])]);
        }
        return retBuf.toString();
    }

    /**
     * Shows the tips in a dialog and also keeps them in the XuanKong tab's text field, with a
     * trailing newline.
     */
    private void show_tips_4xk() {
        String str_tips_xk = show_tips_string_4xk();
        AlertMessage.showMessage(str_tips_xk, this);

        TextView txt_tips_xk = (TextView) findViewById(R.id.txt_tips_xk);
        txt_tips_xk.setText(str_tips_xk + "\n");
        return;
    }

    /**
     * Options-menu version: it shows only the dialog, built from the charts already stored,
     * without rebuilding them.
     */
    private void show_tips() {
        StringBuffer msg_buffer = new StringBuffer();
        msg_buffer.append(show_tips_string_4xk());
        AlertMessage.showMessage(msg_buffer.toString(), this);
        return;

    }

    /**
     * The seat item appears for either registered view. Fang/yuan appears only on the XuanKong
     * view, and the three path choices only on the eight-house view. The item ids are the Constant
     * values dispatched in handleMenuItemClick.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Log.d("CALC129", "[onCreateContextMenu] create context menu...");

        String menu_header_str = getString(R.string.pop_menu_change_title);
        menu.setHeaderTitle(menu_header_str);

        String menu_change_seat_str = getString(R.string.pop_menu_change_seat);
        String menu_change_fang_yuan_str = getString(R.string.pop_menu_change_fang_yuan);
        String menu_change_ming_str = getString(R.string.lbl_based_mingzhu);
        String menu_change_liu_str = getString(R.string.lbl_based_liu_year);
        String menu_change_zhai_str = getString(R.string.lbl_based_zhaipan);

        menu.add(0, Constant.POP_MENU_CHANGE_SEAT, 0, menu_change_seat_str);
        if (v.getId() == R.id.xuankong_view) {
            menu.add(0, Constant.POP_MENU_CHANGE_FANG_YUAN, 0, menu_change_fang_yuan_str);
        }
        if (v.getId() == R.id.eighthouse_view) {
            menu.add(0, Constant.POP_MENU_CHANGE_ZHAI, 0, menu_change_zhai_str);
            menu.add(0, Constant.POP_MENU_CHANGE_MING, 0, menu_change_ming_str);
            menu.add(0, Constant.POP_MENU_CHANGE_LIU, 0, menu_change_liu_str);
        }

        Log.d("CALC129", "[onCreateContextMenu] end create context meun...");
        return;
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        int item_id = item.getItemId();
        Log.d("CALC129", "[onContextItemSelected] go into ... -> item id: " + item_id);

        return handleMenuItemClick(item_id);
    }

    /**
     * Returns false for ids it does not handle and when the seat toggle is refused, so the menu
     * system may pass those on.
     */
    private boolean handleMenuItemClick(int item_id) {
        boolean status = true;

        Log.d("CALC129", "[handleMenuItemClick] go into ... -> " + item_id);

        switch (item_id) {
        case Constant.POP_MENU_CHANGE_SEAT:
            Log.d("CALC129", "[handleMenuItemClick] Change the Seat ...");

            // Current state is read from the XuanKong view, which isFixSeat is kept equal to.
            boolean status_isFix = xuanKongView.isFixSeat();
            String msg_fix_seat;
            boolean status_isFangPan = xuanKongView.isFangPan();
            // Fixing the seat is refused while the view is not in fang mode; the message is shown
            // and no state changes.
            if (!status_isFangPan) {
                msg_fix_seat = getString(R.string.msg_nofix_whenfang);
                AlertMessage.showMessage(msg_fix_seat, this);
                status = false;
                break;
            } else if (status_isFix) {
                msg_fix_seat = getString(R.string.msg_fixseat_2_no);
            } else {
                msg_fix_seat = getString(R.string.msg_nofix_2_seat);
            }

            AlertMessage.showMessage(msg_fix_seat, this);

            // Both views and the field flip together, so they stay in step and a rebuild in
            // onResume passes the same state.
            xuanKongView.setFixSeat(!status_isFix);
            eighthouse_view.setFixSeat(!status_isFix);
            isFixSeat = !status_isFix;

            xuanKongView.invalidate();
            eighthouse_view.invalidate();
            break;

        case Constant.POP_MENU_CHANGE_FANG_YUAN:
            Log.d("CALC129", "[handleMenuItemClick] Change the Fang or Yuan Pan ...");
            String msg;
            boolean status_FangPan = xuanKongView.isFangPan();
            if (status_FangPan) {
                msg = getString(R.string.msg_fang_2_yuan);
            } else {
                msg = getString(R.string.msg_yuan_2_fang);
            }

            AlertMessage.showMessage(msg, this);

            // Only the XuanKong view has this mode. The field follows it so the rebuild in
            // onResume keeps the choice.
            xuanKongView.setFangPan(!status_FangPan);
            isFangYuan = !status_FangPan;

            xuanKongView.invalidate();
            break;

        case Constant.POP_MENU_CHANGE_MING:
            Log.d("CALC129", "[handleMenuItemClick] Change ming ...");
            // Each path choice stores its type in the view first, because set8z_path_pan reads
            // that type to pick the starting trigram.
            eighthouse_view.setPan_type(Constant.POP_MENU_CHANGE_MING);
            set8z_path_pan();
            eighthouse_view.invalidate();
            break;
        case Constant.POP_MENU_CHANGE_LIU:
            Log.d("CALC129", "[handleMenuItemClick] Change liu ...");
            eighthouse_view.setPan_type(Constant.POP_MENU_CHANGE_LIU);
            set8z_path_pan();
            eighthouse_view.invalidate();
            break;
        case Constant.POP_MENU_CHANGE_ZHAI:
            Log.d("CALC129", "[handleMenuItemClick] Change zhai ...");
            eighthouse_view.setPan_type(Constant.POP_MENU_CHANGE_ZHAI);
            set8z_path_pan();
            eighthouse_view.invalidate();
            break;
        default:
            status = false;
        }

        return status;
    }

    @Override
    protected void onResume() {
        Log.d("CALC129", "[onResume] Start...");
        super.onResume();
        // Rebuilds every tab on each resume, after the super call. onCreate has already found the
        // views and computed the indices these builders use.
        makeContent4Tabs();
        Log.d("CALC129", "[onResume] End...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("CALC129", "[onStop] End.");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("CALC129", "[onStart] End...");
    }

    /**
     * Shows the completion date from the arguments, derives the period indices from inParm129,
     * stores them in outParm129 and then fills the seat label. createTabs passes the same date
     * that inParm129 holds.
     */
    private void refresh_btn_time_txt(int m_year0, int m_month0, int m_day0,
            int m_hour0) {
        TextView txt_build_completed = (TextView) findViewById(R.id.txt_build_completed);
        txt_build_completed.setText(m_year0 + "-" + m_month0 + "-" + m_day0);
        Log.d("CALC129",
                "[refresh_btn_time_txt] inParm129:"
                        + inParm129.getI_year() + "-" + inParm129.getI_month()
                        + "-" + inParm129.getI_day());

        // three_yuan_inx takes the period index, so it must run after nine_yun_inx.
        i_9yun = Util129.nine_yun_inx(inParm129);
        i_3yuan = Util129.three_yuan_inx(i_9yun);
        
        outParm129.setI_3yuan(i_3yuan);
        outParm129.setI_9yun(i_9yun);

        Log.d("CALC129", "[refresh_btn_time_txt] i_9yun:" + i_9yun
                + "; i_3yuan:" + i_3yuan);

        // Both indices address zero-based resource arrays loaded by loadStringArray.
        txt_build_info.setText(str_3yuan[i_3yuan] + " " + str_9yun[i_9yun]);

        // The seat label comes last, since it may write the seat and face into outParm129, which
        // every later tab uses.
        refresh_seat_info(inParm129.getI_type(), inParm129.getDegree());
        return;
    }

    /**
     * Builds the seat label from a source prefix, the seat name (second-level when show_seat2nd is
     * set), the degree rounded to two places and the degree unit. A negative degree clears the
     * label and returns before any seat is written to outParm129.
     */
    private void refresh_seat_info(int i_type, double degree) {
        Log.d("CALC129", "[refresh_seat_info] i_type:" + i_type + "; degree:" + degree);
        if (degree < 0.0) {
            txt_seat_info.setText("");
            return;
        }

        StringBuffer buf_display = new StringBuffer();

        // 0: entered manually, 1: taken from the compass
        switch (i_type) {
        case Constant.SEAT_TYPE_MANUAL:
            buf_display.append(getResources().getString(R.string.seat_type_manual));
            break;

        case Constant.SEAT_TYPE_COMPASS:
            buf_display.append(getResources().getString(R.string.seat_type_compass));
            break;
        }

        // An i_type that matches neither case leaves no prefix before the seat name.
        if (show_seat2nd) {
            buf_display.append(get_seat2face2nd_desc(degree));
        } else {
            buf_display.append(get_seat2face_desc(degree));
        }

        // Rounds half-up to two places, so 123.456 gives "123.46". A BigDecimal built from a
        // double keeps the double's exact binary value, so a number written as x.xx5 can round
        // either way.
        BigDecimal bdec_degree = new BigDecimal(degree);
        bdec_degree = bdec_degree.setScale(2, BigDecimal.ROUND_HALF_UP);
        buf_display.append(bdec_degree.toString());

        buf_display.append(getResources().getString(R.string.str_name_degree));

        txt_seat_info.setText(buf_display.toString());
        return;
    }

    /**
     * Maps a degree to an entry of the second-level seat array, which holds three slots per seat.
     * For seat s the slot is 3s+1 when there is no secondary seat (-1), 3s when the secondary lies
     * below s and 3s+2 when it lies above; s = 5 gives 16, 15 or 17. Unlike get_seat2face_desc, it
     * stores no seat or face in outParm129.
     */
    private String get_seat2face2nd_desc(double i_degree) {
        int i_seat = Util129.seat(i_degree);
        int i_seat2nd = Util129.seat2nd(i_degree);

        int i_seat_index;
        if (i_seat2nd == -1) {
            i_seat_index = i_seat * 3;
        } else {
            // handle the wrap-around between the last and the first of the 24 seats
            if (i_seat2nd == 23 && i_seat == 0) {
                // Seat 0 next to secondary 23 is treated as 24, so 23 < 24 picks slot 3*24 = 72.
                i_seat = 24;
            }

            // Secondary 0 next to seat 23 is treated as 24, so it counts as above and picks slot
            // 3*23+2 = 71.
            if (i_seat2nd == 0 && i_seat == 23) {
                i_seat2nd = 24;
            }

            if (i_seat2nd < i_seat) {
                i_seat_index = i_seat * 3 - 1;
            }
            else {
                i_seat_index = i_seat * 3 + 1;
            }
        }

        String str_ret = str_seats2nd[i_seat_index + 1];
        Log.d("CALC129", "[get_seat2face2nd_desc] i_seat_index+1:"
                + (i_seat_index + 1));
        return str_ret;
    }

    /**
     * Also records the seat and its derived face in outParm129, so later charts and the seat
     * checks depend on this running. Element 0 of the seat array is skipped, so seat 0 reads
     * element 1.
     */
    private String get_seat2face_desc(double i_degree) {
        int i_seat = Util129.seat(i_degree);
        outParm129.setI_seat(i_seat);
        outParm129.setI_face(Util129.face(i_seat));

        return str_seats[i_seat + 1];
    }

    /**
     * Handles the generate button. A negative seat index shows the validation message and stays on
     * the page.
     */
    @Override
    public void onClick(View arg0) {
        int btn_id = arg0.getId();
        switch (btn_id) {
        case R.id.btn_generate_result:
            Log.d("CALC129", "Click the button of generate result ...");

            int i_seat = outParm129.getI_seat();
            if (i_seat < 0) {
                String msg = getString(R.string.msg_seat_validate);
                AlertMessage.showMessage(msg, this);
                break;
            }

            makeTabXuanKongContent();
            // When this changes the tab, onTabChanged runs checkChangeTabToXK, which rebuilds the
            // chart once more and shows the tips.
            tabHost.setCurrentTabByTag(TAB_XUANKONG);
            // falls through
        default:
            Log.d("CALC129", "[onClick] Finished!");
            break;
        }
    }

    /**
     * Maps a single character to a text colour in five groups. Each group lists stems and branches
     * and ends with its element character: wood, fire, earth, metal, water. The groups share no
     * character, so at most one matches, and anything else stays black; "午" gets rgb(253, 0, 0).
     */
    private int getColor4Txt(String strGanOrZhi) {
        int i_color = Color.BLACK;

        if (strGanOrZhi.equalsIgnoreCase("甲")
                || strGanOrZhi.equalsIgnoreCase("乙")
                || strGanOrZhi.equalsIgnoreCase("寅")
                || strGanOrZhi.equalsIgnoreCase("卯")
                || strGanOrZhi.equalsIgnoreCase("木")) {
            i_color = Color.rgb(0, 130, 0);
        }

        if (strGanOrZhi.equalsIgnoreCase("丙")
                || strGanOrZhi.equalsIgnoreCase("丁")
                || strGanOrZhi.equalsIgnoreCase("巳")
                || strGanOrZhi.equalsIgnoreCase("午")
                || strGanOrZhi.equalsIgnoreCase("火")) {
            i_color = Color.rgb(253, 0, 0);
        }

        if (strGanOrZhi.equalsIgnoreCase("戊")
                || strGanOrZhi.equalsIgnoreCase("己")
                || strGanOrZhi.equalsIgnoreCase("丑")
                || strGanOrZhi.equalsIgnoreCase("辰")
                || strGanOrZhi.equalsIgnoreCase("未")
                || strGanOrZhi.equalsIgnoreCase("戌") || strGanOrZhi
                    .equalsIgnoreCase("土")) {
            i_color = Color.rgb(157, 79, 0);
        }

        if (strGanOrZhi.equalsIgnoreCase("庚")
                || strGanOrZhi.equalsIgnoreCase("辛")
                || strGanOrZhi.equalsIgnoreCase("申")
                || strGanOrZhi.equalsIgnoreCase("酉")
                || strGanOrZhi.equalsIgnoreCase("金")) {
            i_color = Color.rgb(255, 129, 2);
        }

        if (strGanOrZhi.equalsIgnoreCase("壬")
                || strGanOrZhi.equalsIgnoreCase("癸")
                || strGanOrZhi.equalsIgnoreCase("子")
                || strGanOrZhi.equalsIgnoreCase("亥")
                || strGanOrZhi.equalsIgnoreCase("水")) {
            i_color = Color.rgb(0, 0, 181);
        }
        return i_color;
    }

    /**
     * Fills the base tab from the birth data and the precomputed eight-words result. It sets the
     * calendar text, yin/yang gender, solar term, lunar date and zodiac animal, the eight
     * characters each coloured by getColor4Txt, and the owner and house trigrams with their
     * groups.
     */
    private void fillInContent4BaseInfo() {

        TextView txt_calendar = (TextView) findViewById(R.id.txt_calendar);

        InParm8Words inParm8Words = inParm129.getInParm8Words();
        OutParm8Words outParm8Words = outParm129.getOutParm8Words();

        int person_m_year = inParm8Words.getYear();
        int person_m_month = inParm8Words.getMonth();
        int person_m_day = inParm8Words.getDay();
        int person_m_hour = inParm8Words.getHour();
        int person_gender = inParm8Words.getIGender();

        txt_calendar.setText(Util8Words.getCalendarDesc(person_m_year,
                person_m_month, person_m_day, person_m_hour));

        TextView txt_person_gender = (TextView) findViewById(R.id.txt_person_gender);
        // The gender label combines the year's upper column from the result with the stored
        // gender.
        txt_person_gender.setText("  " + Util8Words.getYinYangGender(outParm8Words.getIYearColUp(), person_gender));

        TextView txt_jieqi_jieqi = (TextView) findViewById(R.id.txt_jieqi_jieqi);
        txt_jieqi_jieqi.setText(Util8Words.getJieQi(outParm8Words.getN_year(), outParm8Words.getN_month()));

        TextView txt_lunar_calendar = (TextView) findViewById(R.id.txt_lunar_calendar);
        txt_lunar_calendar.setText(Util8Words.getLunarCalendarDesc(
                outParm8Words.getLunar_year(), outParm8Words.getLunar_month(),
                outParm8Words.getLunar_day(), outParm8Words.getLunar_hour()));

        TextView txt_name_animal = (TextView) findViewById(R.id.txt_name_animal);
        txt_name_animal.setText(outParm8Words.getYear12Animals());

        TextView txt_sectionalOrPrincipleTerm_name = (TextView) findViewById(R.id.txt_sectionalOrPrincipleTerm_name);
        

        // Day of the month for the month's two solar terms. When the birth day equals one of them,
        // its name is shown, and the principle term, checked second, wins if both match. Names are
        // indexed by month - 1.
        int sectionalTerm = LunarCalendar200.sectionalTerm(person_m_year, person_m_month);
        int principleTerm = LunarCalendar200.principleTerm(person_m_year, person_m_month);
        
        txt_sectionalOrPrincipleTerm_name.setText("");
        if (person_m_day == sectionalTerm) {
            Log.d("CALC129", "[makeTabBaseContent] person_m_day == sectionalTerm:" + 
                        person_m_day + ":" + outParm8Words.getLunar_month());
            Log.d("CALC129", "[makeTabBaseContent] person_m_month:" + person_m_month);
            txt_sectionalOrPrincipleTerm_name.setText(LunarCalendar200.sectionalTermName(person_m_month-1));                            
        }
                
        if (person_m_day == principleTerm) {
            Log.d("CALC129", "[makeTabBaseContent] person_m_month:" + person_m_month);
            txt_sectionalOrPrincipleTerm_name.setText(LunarCalendar200.principleTermName(person_m_month-1));
        }
        
        TextView txt_xp_year_gan = (TextView) findViewById(R.id.txt_xp_year_gan);
        txt_xp_year_gan.setText(outParm8Words.getYearColUp());

        // The colour is chosen from the text just set, so it follows whatever the eight-words
        // result holds.
        int i_color = getColor4Txt(txt_xp_year_gan.getText().toString());
        txt_xp_year_gan.setTextColor(i_color);

        TextView txt_xp_month_gan = (TextView) findViewById(R.id.txt_xp_month_gan);
        txt_xp_month_gan.setText(outParm8Words.getMonthColUp());

        i_color = getColor4Txt(txt_xp_month_gan.getText().toString());
        txt_xp_month_gan.setTextColor(i_color);

        TextView txt_xp_day_gan = (TextView) findViewById(R.id.txt_xp_day_gan);
        txt_xp_day_gan.setText(outParm8Words.getDayColUp());

        i_color = getColor4Txt(txt_xp_day_gan.getText().toString());
        txt_xp_day_gan.setTextColor(i_color);

        TextView txt_xp_hour_gan = (TextView) findViewById(R.id.txt_xp_hour_gan);
        txt_xp_hour_gan.setText(outParm8Words.getHourColUp());

        i_color = getColor4Txt(txt_xp_hour_gan.getText().toString());
        txt_xp_hour_gan.setTextColor(i_color);

        TextView txt_xp_year_zhi = (TextView) findViewById(R.id.txt_xp_year_zhi);
        txt_xp_year_zhi.setText(outParm8Words.getYearColDown());

        i_color = getColor4Txt(txt_xp_year_zhi.getText().toString());
        txt_xp_year_zhi.setTextColor(i_color);

        TextView txt_xp_month_zhi = (TextView) findViewById(R.id.txt_xp_month_zhi);
        txt_xp_month_zhi.setText(outParm8Words.getMonthColDown());

        i_color = getColor4Txt(txt_xp_month_zhi.getText().toString());
        txt_xp_month_zhi.setTextColor(i_color);

        TextView txt_xp_day_zhi = (TextView) findViewById(R.id.txt_xp_day_zhi);
        txt_xp_day_zhi.setText(outParm8Words.getDayColDown());

        i_color = getColor4Txt(txt_xp_day_zhi.getText().toString());
        txt_xp_day_zhi.setTextColor(i_color);

        TextView txt_xp_hour_zhi = (TextView) findViewById(R.id.txt_xp_hour_zhi);
        txt_xp_hour_zhi.setText(outParm8Words.getHourColDown());

        i_color = getColor4Txt(txt_xp_hour_zhi.getText().toString());
        txt_xp_hour_zhi.setTextColor(i_color);

        TextView txt_mingju = (TextView) findViewById(R.id.txt_mingju);
        TextView txt_zhaiju = (TextView) findViewById(R.id.txt_zhaiju);

        TextView txt_ming_type = (TextView) findViewById(R.id.txt_ming_type);
        TextView txt_zhai_type = (TextView) findViewById(R.id.txt_zhai_type);

        // Same owner and house indices as the eight-house tab; the house index comes from the seat
        // currently in outParm129.
        int i_ming_index = Util129.calc_ming_8gua_inx(inParm129);
        int i_zhai_index = Util129.findGuaInPan(outParm129.getI_seat());

        Log.d("CALC129", "[makeTabBaseContent] i_ming_index:" + i_ming_index);
        Log.d("CALC129", "[makeTabBaseContent] i_zhai_index:" + i_zhai_index);

        int i_ming_gua_type = Util129.getGuaType(i_ming_index);
        int i_zhai_gua_type = Util129.getGuaType(i_zhai_index);

        txt_mingju.setText(str_desc_8gua_ori[i_ming_index]
                + getResources().getString(R.string.lbl_ming));

        // The owner group field is written only for types 1 and 2. The house group field is always
        // written and becomes empty for any other type.
        String str_ming_type = "";
        String str_zhai_type = "";
        if (i_ming_gua_type == 1) {
            str_ming_type = getResources().getString(R.string.lbl_east_ming);
            txt_ming_type.setText(str_ming_type);
        } else if (i_ming_gua_type == 2) {
            str_ming_type = getResources().getString(R.string.lbl_west_ming);
            txt_ming_type.setText(str_ming_type);
        } else {
            Log.d("CALC129", "[makeTabBaseContent] i_ming_gua_type:" + i_ming_gua_type);
        }

        if (i_zhai_gua_type == 1) {
            str_zhai_type = getResources().getString(R.string.lbl_east_zhai);
        } else if (i_zhai_gua_type == 2) {
            str_zhai_type = getResources().getString(R.string.lbl_west_zhai);
        } else {
            Log.d("CALC129", "[makeTabBaseContent] i_zhai_gua_type:" + i_zhai_gua_type);
        }

        txt_zhaiju.setText(str_desc_8gua_ori[i_zhai_index]
                + getResources().getString(R.string.lbl_zhai));
        txt_zhai_type.setText(str_zhai_type);

    }

    @Override
    protected void onDestroy() {
        // Adds nothing to the default teardown.
        super.onDestroy();
    }

}
