/*
 * Shows the details of either a program or a history record passed in through intent extras, and
 * for a program also fetches an evaluations report and draws it as a bar chart. AfterViews sizes
 * the header and chart, then InitData fills the text views from whichever extra is set, preferring
 * program when both are. Only the program path calls GetChartDataChart, whose Retrofit callback
 * stores the returned list in programsChart and then calls initChart, which builds the chart from
 * that field. Click handlers open the history list for the program or the details of the program's
 * user.
 */
package com.norvaro.performanceIndicators.modules.Program;

import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.norvaro.performanceIndicators.R;
import com.norvaro.performanceIndicators.Utils.Utils;
import com.norvaro.performanceIndicators.api.RetrofitHelper;
import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;
import com.norvaro.performanceIndicators.controller.BaseController;
import com.norvaro.performanceIndicators.model.BaseResponse.ProgramBaseModel;
import com.norvaro.performanceIndicators.model.Program;
import com.norvaro.performanceIndicators.model.ProgrameHistories;
import com.norvaro.performanceIndicators.modules.ProgramHistories.ProgramHistoriesListActivity_;
import com.norvaro.performanceIndicators.modules.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The view fields and extras below are filled in by ProgramDetailsActivity_ before AfterViews
 * runs, so every method here can assume they are already bound.
 */
@EActivity(R.layout.activity_program_details)
public class ProgramDetailsActivity extends BaseActivity {

    @ViewById(R.id.toolbar_and_statusbar_layout)
    protected FrameLayout toolbar_and_statusbar_layout;

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.name)
    protected TextView name;

    @ViewById(R.id.edit_name)
    protected TextView edit_name;

    @ViewById(R.id.des)
    protected TextView des;

    @ViewById(R.id.date)
    protected TextView date;

    @ViewById(R.id.btn_edit_list)
    protected Button btn_edit_list;

    @ViewById(R.id.chart)
    protected BarChart mChart;
    /**
     * Created anew for each report request and dismissed in both the response and failure
     * callbacks.
     */
    SweetAlertDialog pDialog;

    /**
     * Rebuilt from programsChart on every initChart call that finds data.
     */
    BarDataSet barDataSet;

    @SystemService
    LayoutInflater mLayoutInflater;

    @Extra
    Program program;

    @Extra
    ProgrameHistories programeHistories;

    @Extra
    boolean IsHistories;

    protected RectF mOnValueSelectedRectF = new RectF();


    @AfterViews
    protected void AfterViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The header height is 65 converted through Utils.getDp plus the status bar height, so the
        // toolbar content sits below the status bar strip.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_and_statusbar_layout.getLayoutParams().height = Utils.getDp(this, 65) + getStatusBarHeight();

        toolbar_title.setText("");
        // Kept hidden until initChart finds at least one entry to draw.
        mChart.setVisibility(View.GONE);
        // Height is 60% of the stored screen width, truncated by the int cast; for example 1080
        // gives 648.
        mChart.getLayoutParams().height = (int) (MainApplication.sMyPrefs.Screenwidth().get() * .6);
        // With neither extra there is nothing to show, so a toast is shown and the activity
        // finishes from its callback; the IsHistories check below still runs first.
        if (program == null && programeHistories == null) {
            MainApplication.Toast("لا يمكن عرض التفاصيل", SweetAlertDialog.ERROR_TYPE, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            InitData();
        }

        // In history mode the edit-list button is hidden, so btn_edit_list can only be reached
        // when viewing a program.
        if (IsHistories)
            btn_edit_list.setVisibility(View.GONE);
        else
            btn_edit_list.setVisibility(View.VISIBLE);

    }

    private void InitData() {
        // A program takes precedence over a history record, and only this branch loads the chart.
        if (program != null) {
            toolbar_title.setText(program.getTitle());
            // The underline covers the whole name; for a program this view opens the user's
            // details through user_layout.
            SpannableString spanString = new SpannableString(program.getName());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            name.setText(spanString);
            edit_name.setText(program.getModefiedByName());
            des.setText(program.getDescription());
            date.setText(program.getDate());
            GetChartDataChart();


        } else if (programeHistories != null) {
            // The history branch shows the creator's name without underline, loads no chart, and
            // clicking the name does nothing because program is null.
            toolbar_title.setText(programeHistories.getProgrameTitle());
            name.setText(programeHistories.getCreatedByName());
            edit_name.setText(programeHistories.getModefiedByName());
            des.setText(programeHistories.getProgrameDescription());
            date.setText(programeHistories.getDate());
        }
    }

    /**
     * Requests the accepted-evaluations report for program's id, showing a blocking progress
     * dialog until the asynchronous callback arrives; program must be non-null here.
     */
    private void GetChartDataChart() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorAccent));
        pDialog.setTitleText("");
        // Not cancelable, so the user cannot dismiss it before one of the callbacks does.
        pDialog.setCancelable(false);
        pDialog.show();

        Retrofit retrofit = RetrofitHelper.getRetrofit();
        BaseController baseController = retrofit.create(BaseController.class);
        baseController.GetAcceptedEvaluationsReport(program.getId()).enqueue(new Callback<ProgramBaseModel>() {
            @Override
            public void onResponse(Call<ProgramBaseModel> call, Response<ProgramBaseModel> response) {
                pDialog.dismiss();

                // On an HTTP error the error body is turned into a message by
                // Constants.GetErrorString; reading the body can throw IOException, which falls
                // back to a generic error toast. Returning here leaves the chart hidden.
                if (!response.isSuccessful()) {
                    try {
                        MainApplication.Toast(Constants.GetErrorString(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        MainApplication.ErrorToast();
                    }
                    return;

                }
                // Reset first so that a missing body or null result always ends as an empty list,
                // which initChart treats as no data and hides the chart.
                programsChart = null;
                if (response.body() != null) {
                    programsChart = response.body().getResult();
                }
                if (programsChart == null)
                    programsChart = new ArrayList<>();

                initChart();

                // The spotlight on the name is shown at most once: the preference is set to false
                // right after.
                if (MainApplication.sMyPrefs.viewProgNameLinkSpotLight().get()) {
                    MainApplication.viewSpotLight(name, "مدير البرنامج", "يمكنك الضغط علي اسم مدير البرنامج لإظهار التفاصيل", new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    MainApplication.sMyPrefs.viewProgNameLinkSpotLight().put(false);
                }


            }

            @Override
            public void onFailure(Call<ProgramBaseModel> call, Throwable t) {
                // Failure still calls initChart, which draws whatever programsChart holds; on a
                // first load that is null, so the chart stays hidden.
                Log.d("TAG", "onFailure : " + t.getMessage());
                pDialog.dismiss();
                initChart();
            }
        });
    }

    /**
     * Turns programsChart into a single bar data set with one randomly colored bar per entry,
     * configures axes and labels, and animates the result; an empty or null list only hides the
     * chart.
     */
    private void initChart() {
        if (programsChart == null || programsChart.isEmpty()) {
            mChart.setVisibility(View.GONE);
            return;
        }


        mChart.setVisibility(View.VISIBLE);

        List<BarEntry> barEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();

        // random colors
        Random rnd = new Random();
        // Each program becomes one bar with x set to its accepted count and height set to its
        // total; for example accepted 3 and total 10 draws a bar of height 10 at x = 3.
        for (Program program : programsChart) {
            barEntries.add(new BarEntry(program.getAcceptedEvals(), program.getTotalEvals()));
            // Fully opaque color with random RGB, kept in the same order as barEntries so index i
            // colors bar i.
            colors.add(Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
        }

        barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColors(colors);


        Legend legend = mChart.getLegend();
        legend.setEnabled(false);


        XAxis xaxis = mChart.getXAxis();
        xaxis.setDrawGridLines(false);
        // Granularity 1 keeps x-axis labels at whole-number steps when zoomed.
        xaxis.setGranularity(1f);
        xaxis.setTypeface(MainApplication.typeface);
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xaxis.setTextColor(ContextCompat.getColor(this, R.color.text_color));
        xaxis.setYOffset(0);
        xaxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Labels are the raw float text, so x = 3 is shown as "3.0".
                return "" + value;
            }
        });
        YAxis yLeftAxis = mChart.getAxisLeft();
        yLeftAxis.setValueFormatter(new LargeValueFormatter());
        yLeftAxis.setDrawGridLines(false);
        // Starts at zero and adds 35% headroom above the tallest bar, leaving space for the value
        // labels drawn above bars.
        yLeftAxis.setSpaceTop(35f);
        yLeftAxis.setTypeface(MainApplication.typeface);
        yLeftAxis.setAxisMinimum(0f);
        yLeftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // This later setValueFormatter call is the one in effect, so left-axis labels show plain
        // float text such as "10.0".
        yLeftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "" + value;
            }
        });

        YAxis yRightAxis = mChart.getAxisRight();
        yRightAxis.setEnabled(false);

        barDataSet.setHighlightEnabled(false);
        barDataSet.setDrawValues(true);
        BarData data = new BarData(barDataSet);
        // Reusing the bar color list makes each value label match the color of its bar.
        data.setValueTextColors(colors);
        data.setValueTypeface(MainApplication.typeface);


        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Each label shows accepted then total, for example "3.0 - 10.0" for the bar
                // above.
                return entry.getX() + " - " + entry.getY();
            }
        });


        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        mChart.setData(data);
        // Set after setData because the visible range applies to the data currently on the chart;
        // at least 6 x-units stay visible.
        mChart.setVisibleXRangeMinimum(6f);
        mChart.setClickable(false);

        mChart.setDrawGridBackground(false);
        mChart.setDrawValueAboveBar(true);
        mChart.getBarData().setValueTypeface(MainApplication.typeface);
        mChart.setEnabled(false);

        mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        // Each bar takes 0.9 of one x-unit, leaving a 0.1 gap between bars at neighbouring x
        // values.
        mChart.getBarData().setBarWidth(0.9f);
        mChart.invalidate();
    }

    /**
     * Null until the report callback runs; onResponse always leaves it non-null.
     */
    List<Program> programsChart;


    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.btn_edit_list)
    protected void btn_edit_list() {

        // Passes the current program; this button is hidden in history mode.
        ProgramHistoriesListActivity_.intent(this)
                .program(program)
                .start();
    }

    @Click(R.id.name)
    protected void user_layout() {

        // History records carry no program, so clicking the name is ignored in that mode.
        if (program == null)
            return;
        ProgramAdminDetailsActivity_.intent(this)
                .programAdminID(program.getUserId())
                .start();
    }
}
