/*
 * Lets the user type or pick a server address, confirm it in a dialog, and then sets
 * AppConstants.TESTURL before opening MainActivity. Saved addresses are persisted with Hawk under
 * IP_KEY. The list is seeded with a default when storage is empty, grows when a new address is
 * confirmed, and shrinks when a long-press delete is confirmed. initViews must run before
 * loadIpList, because loadIpList fills ipList and notifies the adapter that initViews creates.
 */
package com.cyvoto.doctor.ui.common.switch_ev;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvoto.doctor.MainActivity;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.util.DialogHelper;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class SelfNetWorkLibActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Hawk storage key for the list of saved addresses.
     */
    public static final String IP_KEY = "IP_KEY";

    private EditText ipInput;
    private Button confirmButton;
    private ListView ipListView;
    /**
     * The same list instance the ArrayAdapter displays, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<String> ipList;
    private ArrayAdapter ipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_net_work_lib);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.secondary_text));

        initViews();
        loadIpList();
    }

    private void loadIpList() {
        // Unchecked cast: Hawk returns whatever was last stored under this key.
        List<String> temp = (List<String>) Hawk.get(IP_KEY);
        Log.e("achceIps", "" + temp);
        // A missing or empty entry is replaced by a single default address, and that list is
        // written back so later launches find it.
        if (temp == null || temp.size() == 0) {
            temp = new ArrayList<>();
            temp.add("http://host.example");
            Hawk.put(IP_KEY, temp);
        }

        // Items are copied into the existing list rather than replacing the reference, because
        // ipAdapter holds ipList.
        ipList.addAll(temp);
        ipAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        ipList = new ArrayList<String>();
        ipInput = (EditText) findViewById(R.id.et_ip);
        confirmButton = (Button) findViewById(R.id.btn);
        ipListView = (ListView) findViewById(R.id.listview);

        ipAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, ipList);
        ipListView.setAdapter(ipAdapter);

        confirmButton.setOnClickListener(this);
        ipListView.setOnItemClickListener(this);
        ipListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String address = ipInput.getText().toString();
        // Empty input only shows a warning dialog and does not try to connect.
        if (TextUtils.isEmpty(address)) {
            DialogHelper.showTitleDialog(this, "别不输入东西啊！");
        } else {
            connectTo(address);
        }
    }

    public void goToMain() {
        Intent intent = new Intent(SelfNetWorkLibActivity.this, MainActivity.class);
        // Forwards this screen's launch extras so MainActivity receives the same input.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }

    public void connectTo(final String address) {
        final String testUrl;
        if (address.contains("http://")) {
            testUrl = address + "/api/";
        } else {
            testUrl = "http://" + address + "/api/";
        }

        // The dialog shows the composed URL. Confirming applies it globally, saves the raw
        // address, opens the main screen and closes this one, while the other button only
        // dismisses the dialog.
        DialogHelper.showTwoButtonDialog(this, "请再检查一下！是不是这个地址!", testUrl, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppConstants.TESTURL = testUrl;
                // The address is saved as typed, not as testUrl, so saved entries never carry the
                // "/api/" suffix and duplicates are not added.
                if (!ipList.contains(address)) {
                    ipList.add(address);
                    Hawk.put(IP_KEY, ipList);
                }
                goToMain();
                dialogInterface.dismiss();
                finish();
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping a saved entry goes through the same confirmation path as typed input.
        String ip = ipList.get(i);
        connectTo(ip);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        final String ip = ipList.get(i);
        // This URL is only shown in the delete dialog and is not used for connecting.
        String testUrl = "http://" + ip + "/api/";

        DialogHelper.showTwoButtonDialog(this, "", testUrl + "", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Removes the first entry equal to this address, then persists the list and
                // refreshes the view.
                ipList.remove(ip);
                Hawk.put(IP_KEY, ipList);
                ipAdapter.notifyDataSetChanged();
            }
        }, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

}
