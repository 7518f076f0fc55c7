/*
 * Lets a user narrow a doctor search by picking a province, city, district, hospital and
 * department from pop-up lists, then opens a result screen. Province, city and district data come
 * from a bundled XML asset, which Dom parses once into a nested tree. Picking a province copies
 * its cities into mCityList, and picking a city copies its districts into mDistrictList, so each
 * list holds only the children of the current parent. Hospitals are fetched from a server by
 * district or city id and shown through the same shared dialog builder. When a choice changes,
 * each picker clears the ids and labels below it. The search button hands the hospital id and an
 * optional department id to static fields of SearchDoctorResultFragment before starting
 * SingleFragmentActivity.
 */
package com.android.sqwsxms.fragment.searchdoctor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Category;
import com.android.sqwsxms.bean.City;
import com.android.sqwsxms.bean.District;
import com.android.sqwsxms.bean.Hospital;
import com.android.sqwsxms.bean.Province;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SearchDoctorByDistrictFragment extends Fragment implements View.OnClickListener{
    /**
     * Filled from the XML asset by Dom, and each Province carries its own city list; the province
     * picker reads it directly.
     */
    private List<Province> mProvinceList = new ArrayList<Province>();
    /**
     * Holds only the cities of the chosen province and is refilled on every province row tap, even
     * when the same province is tapped again.
     */
    private List<City> mCityList = new ArrayList<City>();
    /**
     * Holds only the districts of the chosen city and is refilled on every city row tap.
     */
    private List<District> mDistrictList = new ArrayList<District>();
    /**
     * Hospitals from the latest server reply; cleared just before each new reply is added.
     */
    private List<Hospital> mHospitalList = new ArrayList<Hospital>();
    /**
     * Department choices, set to five fixed name and id pairs in onViewCreated.
     */
    private List<Category> mKeshiList = new ArrayList<Category>();
    /**
     * The dialog most recently shown; the row listeners in every adapter dismiss it, so it must be
     * assigned before its rows can be tapped.
     */
    private AlertDialog pDialog;
    /**
     * One builder shared by all pickers; each use sets the title and adapter again before create,
     * so each dialog shows the latest setup.
     */
    public AlertDialog.Builder builder;
    /**
     * Ids of the current choices; a change higher up the chain (province, city, district) resets
     * the ids below it to null.
     */
    private String currentProvinceId;
    private String currentCityId;
    private String currentDistrictId;
    private String currentHospitalId;
    private String currentKeshiId;

    /**
     * Set when a row of the matching picker is tapped; onClick checks them to guard the city,
     * district, hospital and search actions, and postListHospital uses isDistrictSet to pick its
     * query key.
     */
    private boolean isShengfenSet = false;
    private boolean isCitySet = false;
    private boolean isDistrictSet = false;
    private boolean isHospitalSet=false;
    private boolean isKeShiSet=false;
    private TextView search_shengfen;
    private TextView search_city;
    private TextView search_district;
    private TextView search_hospital;
    private TextView search_keshi;
    private Button search_now;

    /**
     * Created on the first hospital request and reused for later ones.
     */
    private AsyncHttpClient asyncHttpClient;

    public static SearchDoctorByDistrictFragment newInstance() {
        SearchDoctorByDistrictFragment fragment = new SearchDoctorByDistrictFragment();
        // An empty argument bundle is attached; this class reads no arguments from it.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.search_doctor_by_hospital, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the hosting activity here, so pickers can only open after the view is created;
        // onClick would fail on a null builder before that.
        builder = new AlertDialog.Builder(getActivity());
        search_shengfen = (TextView) view.findViewById(R.id.search_shengfen);
        search_city = (TextView) view.findViewById(R.id.search_city);
        search_district = (TextView) view.findViewById(R.id.search_district);
        search_hospital = (TextView) view.findViewById(R.id.search_hospital);
        search_keshi = (TextView)view.findViewById(R.id.search_keshi);
        search_now = (Button) view.findViewById(R.id.search_now);


        search_shengfen.setOnClickListener(this);
        search_city.setOnClickListener(this);
        search_district.setOnClickListener(this);
        search_hospital.setOnClickListener(this);
        search_keshi.setOnClickListener(this);
        search_now.setOnClickListener(this);

        // Clearing first keeps the department list at exactly five entries if the view is created
        // again for the same fragment.
        mKeshiList.clear();
        mKeshiList.add(new Category("全科","01"));
        mKeshiList.add(new Category("中医","02"));
        mKeshiList.add(new Category("专科","03"));
        mKeshiList.add(new Category("护理","04"));
        mKeshiList.add(new Category("其他","05"));
        // Dom appends to mProvinceList, so it is cleared first; otherwise a recreated view would
        // list every province twice.
        mProvinceList.clear();
        // Parse failures are only printed; mProvinceList then holds whatever was added before the
        // failure, possibly nothing, and the province dialog shows that.
        try {
            Dom();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public ApplicationController getContext() {
        // Casts the application context, so it throws ClassCastException if the application object
        // is another class, and fails while the fragment is detached because getActivity returns
        // null then.
        return (ApplicationController) getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        // Each picker opens a dialog from the shared builder and stores it in pDialog. The choice
        // is recorded by the row click listener inside the matching adapter, not by the dialog
        // listener passed here.
        switch (v.getId()) {
            case R.id.search_shengfen:
                // A new adapter is built per opening; it reads mProvinceList live, so it needs no
                // change notifications.
                ProvinceAdapter mProvinceAdapter = new ProvinceAdapter(getActivity());
                builder.setTitle("请选择省份")
                        .setAdapter(mProvinceAdapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                            }
                        });
                pDialog = builder.create();
                pDialog.show();
                break;
            case R.id.search_city:
                // mCityList is filled only when a province row is tapped, so the city picker waits
                // for that.
                if(isShengfenSet){
                    CityAdapter mCityAdapter = new CityAdapter(getActivity());
                    builder.setTitle("请选择城市")
                            .setAdapter(mCityAdapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The 'which' argument contains the index position
                                    // of the selected item
                                }
                            });
                    pDialog = builder.create();
                    pDialog.show();
                }else {
                    MsgTools.toast(getActivity(), "请先选择省份", 1000);
                }
                break;
            case R.id.search_district:
                // search district
                if(isShengfenSet&&isCitySet){
                    DistrictAdapter mDistrictAdapter = new DistrictAdapter(getActivity());
                    builder.setTitle("请选择地区")
                            .setAdapter(mDistrictAdapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The 'which' argument contains the index position
                                    // of the selected item
                                }
                            });
                    pDialog = builder.create();
                    pDialog.show();
                }else {
                    MsgTools.toast(getActivity(), "请先选择省份和城市", 1000);
                }
                break;
            case R.id.search_hospital:
                // get hospital list, and show in dialog
                if(isShengfenSet&&isCitySet){
                postListHospital();
                }else {
                    MsgTools.toast(getActivity(), "请先选择省份和城市", 1000);
                }
                break;
            case R.id.search_keshi:
                // get keshi list, and show in dialog
                CategoryAdapter mKeShiAdapter = new CategoryAdapter(getActivity());
                builder.setTitle("请选择科室")
                        .setAdapter(mKeShiAdapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                            }
                        });
                pDialog = builder.create();
                pDialog.show();
                break;
            case R.id.search_now:
                // Results reach the next screen through static fields, not intent extras, so they
                // must be set before startActivity.
                SearchDoctorResultFragment.flag = false;
                SearchDoctorResultFragment.intFlag = 1;
                if(isHospitalSet){
                    SearchDoctorResultFragment.param1 = currentHospitalId;
                    // param2 is set to null when no department is chosen, so a value left from an
                    // earlier search does not carry over.
                    if(isKeShiSet){
                        SearchDoctorResultFragment.param2 = currentKeshiId;}
                    else {
                        SearchDoctorResultFragment.param2 =  null;
                    }

                    Intent cIntent = new Intent(getActivity(), SingleFragmentActivity.class);
                    cIntent.putExtra("action", "search_doctor_by_district_result");
                    startActivity(cIntent);
                }else {
                    MsgTools.toast(getActivity(), "请选择医院", 1000);
                }//get result show result in another fragment
                break;
        }
    }

    /**
     * A ListAdapter written by hand over mProvinceList for the province dialog. Observer
     * registration does nothing, so the adapter never announces changes; a fresh adapter is
     * created each time the dialog opens.
     */
    public class ProvinceAdapter implements ListAdapter {
        private Context context;

        public ProvinceAdapter(Context context){
            this.context = context;
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public boolean hasStableIds() {
            return false;
        }

        public int getItemViewType(int i) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int i) {
            return false;
        }

        /**
         * Read live from the list, so the count reflects the provinces Dom added.
         */
        public int getCount() {
            return mProvinceList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the recycled row view when given one and binds the province name. The row's own
         * listener captures the index and makes the selection.
         */
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater= LayoutInflater.from(context);
                view = inflater.inflate(R.layout.custom_dialog_list_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.shengshiqu_name);
            tv.setText(mProvinceList.get(i).name);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set even when the same province is tapped again, which keeps the city picker
                    // enabled.
                    isShengfenSet = true;

                    Province p = mProvinceList.get(index);
                    // Only a different province resets the chain. Example: after choosing province
                    // A and city X, tapping A again keeps X, while tapping province B clears X,
                    // the district, the hospital and their labels.
                    if(currentProvinceId == null || !currentProvinceId.equals(p.id)){
                        currentProvinceId = p.id;
                        currentCityId = null;
                        currentDistrictId = null;
                        currentHospitalId = null;
                        isCitySet = false;
                        isDistrictSet = false;
                        isHospitalSet=false;
                        search_shengfen.setText(p.name);
                        search_city.setText("");
                        search_district.setText("");
                        search_hospital.setText("");
                    }
                    // Outside the if, so the city list is reloaded from p.cityList on every tap,
                    // including a repeat tap on the current province.
                    mCityList.clear();
                    mCityList.addAll(p.cityList);
                    // pDialog is the province dialog created in onClick, so tapping a row closes
                    // the picker.
                    pDialog.dismiss();
                }
            });
            return view;
        }
    }
    /**
     * Same pattern as ProvinceAdapter, over the fixed department list.
     */
    public class CategoryAdapter implements ListAdapter {
        private Context context;

        public CategoryAdapter(Context context){
            this.context = context;
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public boolean hasStableIds() {
            return false;
        }

        public int getItemViewType(int i) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int i) {
            return false;
        }

        public int getCount() {
            return mKeshiList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater= LayoutInflater.from(context);
                view = inflater.inflate(R.layout.custom_dialog_list_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.shengshiqu_name);
            tv.setText(mKeshiList.get(i).name);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The department choice is independent of location; no other picker resets it.
                    isKeShiSet = true;
                    Category k = mKeshiList.get(index);
                    // The id is one of the codes set in onViewCreated; for example, tapping the
                    // third row stores "03".
                    currentKeshiId = k.id;
                    Log.e("", "====== click index = " + index + " name = " + k.name +"  id = " + currentKeshiId);
                    search_keshi.setText(k.name);
                    pDialog.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Same pattern as ProvinceAdapter, over the cities of the chosen province.
     */
    public class CityAdapter implements ListAdapter {
        private Context context;

        public CityAdapter(Context context){
            this.context = context;
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public boolean hasStableIds() {
            return false;
        }

        public int getItemViewType(int i) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int i) {
            return false;
        }

        public int getCount() {
            return mCityList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater= LayoutInflater.from(context);
                view = inflater.inflate(R.layout.custom_dialog_list_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.shengshiqu_name);
            tv.setText(mCityList.get(i).name);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCitySet = true;
                    City c = mCityList.get(index);
                    // A repeat tap on the current city keeps the district and hospital; a new city
                    // clears them. setText(null) shows an empty label.
                    if(currentCityId == null || !currentCityId.equals(c.id)){
                        currentCityId = c.id;
                        currentDistrictId = null;
                        currentHospitalId = null;
                        isDistrictSet = false;
                        isHospitalSet = false;
                        search_city.setText(c.name);
                        search_district.setText(null);
                        search_hospital.setText(null);
                    }

                    // Loads the tapped city's districts, replacing those of any earlier city.
                    mDistrictList.clear();
                    mDistrictList.addAll(c.districtList);
                    pDialog.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Same pattern as ProvinceAdapter, over the districts of the chosen city.
     */
    public class DistrictAdapter implements ListAdapter {
        private Context context;

        public DistrictAdapter(Context context){
            this.context = context;
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public boolean hasStableIds() {
            return false;
        }

        public int getItemViewType(int i) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int i) {
            return false;
        }

        public int getCount() {
            return mDistrictList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater= LayoutInflater.from(context);
                view = inflater.inflate(R.layout.custom_dialog_list_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.shengshiqu_name);
            tv.setText(mDistrictList.get(i).name);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isDistrictSet = true;
                    District d = mDistrictList.get(index);
                    // A different district clears only the hospital, because hospitals are queried
                    // by district once one is set.
                    if(currentDistrictId == null || !currentDistrictId.equals(d.id)) {
                        currentDistrictId = d.id;
                        search_district.setText(d.name);
                        currentHospitalId = null;
                        isHospitalSet = false;
                        search_hospital.setText(null);
                    }
                    pDialog.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Same pattern as ProvinceAdapter, over the hospitals returned by the server; rows show FNAME
     * and store FID.
     */
    public class HospitalAdapter implements ListAdapter {
        private Context context;

        public HospitalAdapter(Context context){
            this.context = context;
        }

        public void registerDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

        }

        public boolean hasStableIds() {
            return false;
        }

        public int getItemViewType(int i) {
            return 0;
        }

        public int getViewTypeCount() {
            return 1;
        }

        public boolean isEmpty() {
            return false;
        }

        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int i) {
            return false;
        }

        public int getCount() {
            return mHospitalList.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater= LayoutInflater.from(context);
                view = inflater.inflate(R.layout.custom_dialog_list_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.shengshiqu_name);
            tv.setText(mHospitalList.get(i).FNAME);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isHospitalSet = true;
                    Hospital h = mHospitalList.get(index);
                    // This id is what the search button passes on as param1.
                    currentHospitalId = h.FID;
                    Log.e("", "====== click index = " + index + " name = " + h.FNAME +"  id = " + currentHospitalId);
                    search_hospital.setText(h.FNAME);
                    pDialog.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Builds the area query, posts it, and on success replaces mHospitalList and opens the
     * hospital dialog from the shared builder. Callers check that a city is chosen first.
     */
    public void postListHospital() {
        getActivity().getSharedPreferences("userInfo", 0);
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }
        RequestParams rp = new RequestParams();
        // The district wins over the city, and only one key is sent. Example: with city X and
        // district D chosen the request carries fcounty=D; with only city X it carries fcity=X.
        if(isDistrictSet) {
           rp.put("fcounty", currentDistrictId);
            Log.e("", "==== postListHospital currentDistrictId = " + currentDistrictId);
        } else if(isCitySet){
            Log.e("", "==== postListHospital currentCityId = " + currentCityId);
        rp.put("fcity", currentCityId);
        }
        // Only the first page is requested, so at most 20 hospitals are asked for.
        rp.put("pageIndex",1);
        rp.put("pageSize",20);
        asyncHttpClient.post(getActivity(), "http://api.doctor-search.example/drp/patient/queryHospitalListByArea", rp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset.
                        String content = new String(responseBody);
                        try {
                            Log.e("", "====== postLoad onSuccess content = " + content);
                            try {
                                // The reply must be a JSON object with a "list" array; Gson maps
                                // each element to Hospital by field name, such as FID and FNAME.
                                JSONObject jObj = new JSONObject(content);
                                String page = JSONUtil.getString(content, "list");
                                Log.e("", "========pageIndex = " + page);
                                //HOSPITAL
                                Gson gson = new Gson();

                                // Cleared before parsing, so if "list" is missing, getString
                                // throws after the clear and the list stays empty while the error
                                // toast shows.
                                mHospitalList.clear();
                                mHospitalList.addAll((List<Hospital>) gson.fromJson(jObj.getString("list"), new TypeToken<List<Hospital>>(){}.getType()));

                                // An empty reply shows a toast instead of an empty dialog.
                                if (mHospitalList.size() > 0) {
                                    HospitalAdapter mHospitalAdapter = new HospitalAdapter(getActivity());
                                    builder.setTitle("请选择医院")
                                            .setAdapter(mHospitalAdapter, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The 'which' argument contains the index position
                                                    // of the selected item
                                                }
                                            });
                                    pDialog = builder.create();
                                    pDialog.show();
                                } else {
                                    MsgTools.toast(getActivity(), "暂无医院列表", 3000);
                                }
                            } catch (Exception e2) {
                                MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("", "============== postLoad onFailure  = ");
                        // Maps the failure to a message: unknown host gives the network error, an
                        // HTTP status error gives the request error, a timeout gives the timeout
                        // message, and anything else gives the request error.
                        if (error instanceof UnknownHostException) {
                            MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
                        } else if (error instanceof HttpResponseException) {
                            MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                        } else if (error instanceof SocketTimeoutException) {
                            MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
                        } else {
                            MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
                        }
                    }
                });
    }

    /**
     * Parses the bundled XML three levels deep: element children of the root are provinces, theirs
     * are cities, and theirs are districts. Each element needs name and id attributes, and results
     * are appended to mProvinceList and the nested lists.
     */
    public void Dom() throws ParserConfigurationException, SAXException,
            IOException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputStream open = getResources().getAssets().open("defaultlist.xml");
        Document document;
        // The finally block closes the asset stream even when parsing throws.
        try {
            document = db.parse(open);
        } finally {
            open.close();
        }
        Element root = document.getDocumentElement();
        NodeList provinceList = root.getChildNodes();
        if (provinceList == null) {
            return;
        }
        for (int i = 0; i < provinceList.getLength(); ++i) {
            Node province = provinceList.item(i);
            // Skips non-element children, such as whitespace text between tags, so only real
            // elements become provinces.
            if (province == null || province.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Province p = new Province();
            // An element without a name or id attribute makes getNamedItem return null, and the
            // following call throws NullPointerException, which the catches in onViewCreated do
            // not cover.
            p.name = province.getAttributes().getNamedItem("name").getNodeValue();
            p.id = province.getAttributes().getNamedItem("id").getNodeValue();
            // The province is listed before its cities are read; cities are then added to the same
            // object's list.
            mProvinceList.add(p);

            NodeList cityList = province.getChildNodes();
            if (cityList == null) {
                continue;
            }

            for (int j = 0; j < cityList.getLength(); ++j) {
                Node city = cityList.item(j);
                if (city == null || city.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }

                City c = new City();
                c.name = city.getAttributes().getNamedItem("name").getNodeValue();
                c.id = city.getAttributes().getNamedItem("id").getNodeValue();
                p.cityList.add(c);

                NodeList areaList = city.getChildNodes();
                // Only direct element children of a city become districts; anything nested deeper
                // is ignored.
                for (int k = 0; k < areaList.getLength(); ++k) {
                    Node area = areaList.item(k);
                    if (area == null || area.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    District d = new District();
                    d.name = area.getAttributes().getNamedItem("name").getNodeValue();
                    d.id = area.getAttributes().getNamedItem("id").getNodeValue();
                    c.districtList.add(d);
                }
            }
        }
    }

    private static final boolean debug = false;

}
