/*
 * Edits one address or adds a new one. onCreate reads the id and wires up the buttons. For an
 * existing id it also asks UserApi for the address, whose callback fills the fields through the
 * static accessors. The region row opens CityActivity for a result, and onActivityResult turns the
 * reply into space-separated text. save splits that text back apart and sends the form fields to
 * add or update.
 */
package com.pelvitix.freelove.controller.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AddAddressCallback;
import unnamed.UserApi;
import unnamed.AddressLoadCallback;
import unnamed.EditAddressCallback;
import unnamed.Navigator;
import unnamed.SetDefaultAddressCallback;
import unnamed.ToastUtil;

/**
 * 编辑地址: id -99 adds a new address, any other id loads and edits that one. The region comes
 * from CityActivity as "province&city&district".
 */
public class AddressEditActivity extends BaseExitActivity implements View.OnClickListener {

    /**
     * The request code for the region pick, checked in onActivityResult.
     */
    public static final int REQUEST_REGION = 1;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText streetEdit;
    private EditText postcodeEdit;
    private TextView regionText;
    private View defaultLayout;
    /**
     * The address id, or -99 when the intent carries none.
     */
    private long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        id = getIntent().getLongExtra("id", -99);
        setClickListeners(R.id.imgbtn_action_back, R.id.tv_region, R.id.ll_default, R.id.btn_save);

        nameEdit = findView(R.id.et_name);
        phoneEdit = findView(R.id.et_phone);
        streetEdit = findView(R.id.et_street);
        postcodeEdit = findView(R.id.et_postcode);
        regionText = findView(R.id.tv_region);
        defaultLayout = findView(R.id.ll_default);

        if (id == -99) {
            setTitleText("添加地址");
        } else {
            setTitleText("编辑地址");
            UserApi.fetchAddress(id, new AddressLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_action_back:
                finish();
                break;
            case R.id.tv_region:
                // No mode extra is passed, so CityActivity uses its default of 1 and goes down to
                // districts.
                Navigator.openForResult(this, CityActivity.class, REQUEST_REGION);
                break;
            case R.id.ll_default:
                UserApi.setDefaultAddress(id, new SetDefaultAddressCallback(this));
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        // The region is read back from its label. "Guangdong Shenzhen Nanshan" splits into three
        // parts. Fewer parts, such as from an empty label, stop the save with a toast.
        String[] region = regionText.getText().toString().split(" ");
        if (region.length < 3) {
            ToastUtil.show("请填写完整的地址信息");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The name, phone, street and postcode go in as typed, including empty text.
        map.put("Name", nameEdit.getText().toString());
        map.put("Mobile", phoneEdit.getText().toString());
        map.put("Province", region[0]);
        map.put("City", region[1]);
        map.put("District", region[2]);
        map.put("Street", streetEdit.getText().toString());
        map.put("ZipCode", postcodeEdit.getText().toString());
        if (id == -99) {
            UserApi.addAddress(map, new AddAddressCallback(this));
        } else {
            // Updates carry the id under AddressID, while new addresses are sent without one.
            map.put("AddressID", id);
            UserApi.updateAddress(map, new EditAddressCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGION && resultCode == RESULT_OK) {
            // Turns "Guangdong&Shenzhen&Nanshan" into "Guangdong Shenzhen Nanshan", the form that
            // save splits.
            regionText.setText(data.getStringExtra("content").replace("&", " "));
        }
    }

    public static EditText getNameEdit(AddressEditActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getPhoneEdit(AddressEditActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getStreetEdit(AddressEditActivity activity) {
        return activity.streetEdit;
    }

    public static EditText getPostcodeEdit(AddressEditActivity activity) {
        return activity.postcodeEdit;
    }

    public static TextView getRegionText(AddressEditActivity activity) {
        return activity.regionText;
    }

    public static View getDefaultLayout(AddressEditActivity activity) {
        return activity.defaultLayout;
    }
}
