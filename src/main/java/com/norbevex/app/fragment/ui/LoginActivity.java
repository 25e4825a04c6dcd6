/*
 * Reads account and password from two injected fields, checks both are filled, and sends them
 * through GlobalTools.toLogin. On success the Volley listener stores the user in memory as
 * HandApplication.user and in preferences via SpUtil. A refusal only shows the server's message,
 * and a network failure shows StrErrListener's toast.
 */
package com.norbevex.app.fragment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.norbevex.app.BaseDetailActivity;
import com.norbevex.app.HandApplication;
import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.UserDao;
import com.norbevex.app.tools.GlobalTools;
import com.norbevex.app.tools.VolleyUtils.StrErrListener;
import com.norbevex.app.utils.StringUtil;
import com.norbevex.app.utils.WarnUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Logs in with account and password; on success keeps the user, answers RESULT_OK and closes.
 */
public class LoginActivity extends BaseDetailActivity {

    @ViewInject(id = R.id.edt_account)
    EditText edtAccount;
    @ViewInject(id = R.id.edt_password)
    EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected fields are filled during this call, so they are null before it.
        setContentView(R.layout.activity_login);
        // Passing 0 hides the title bar's right button, while the left one closes the screen.
        initTitleBar("登录", 0, null);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
            WarnUtils.toast(this, "请输入账号和密码");
            return;
        }
        GlobalTools.toLogin(this, account, password, new Response.Listener<UserDao>() {
            @Override
            public void onResponse(UserDao userDao) {
                // State "1" alone is not enough, because a missing info would leave no user to
                // store, so that case is handled as a failure.
                if ("1".equals(userDao.getState()) && userDao.getInfo() != null) {
                    HandApplication.user = userDao.getInfo();
                    HandApplication.getInstance().mSpUtil.saveAccount(userDao.getInfo());
                    WarnUtils.toast(LoginActivity.this, userDao.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    WarnUtils.toast(LoginActivity.this, userDao.getMessage());
                }
            }
        }, new StrErrListener(this));
    }
}
