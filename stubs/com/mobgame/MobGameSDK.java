/* Stand-in for the MobGame SDK (sign-in, payment and social service, which can't be had here):
 * it signs in a guest account it makes, its billing answers unpaid, and its social dialog is a
 * plain one. */
package com.mobgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import java.util.UUID;

public class MobGameSDK {
    private static final MobGameSDK instance = new MobGameSDK();
    private boolean paid;
    private Activity activity;
    private MobGameListener listener;
    public String accountID, accessToken, serverID, serverName, roleID, roleName;

    public static MobGameSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
        this.activity = activity;
    }

    public void setMobGameListener(MobGameListener listener) {
        this.listener = listener;
    }

    public void login() {
        accountID = "guest-" + UUID.randomUUID();
        accessToken = UUID.randomUUID().toString();
        listener.onLoginSuccessful(accountID, accessToken);
    }

    public void logout() {
        accountID = null;
        accessToken = null;
    }

    public void payment() {
        if (!paid) {
            listener.onError(1, "unpaid");
            return;
        }
        listener.onPaySuccessful(accountID, UUID.randomUUID().toString(), "", "",
                String.valueOf(System.currentTimeMillis()), "", "", "paid", roleID, serverID, "1");
    }

    public void showDialogSocial() {
        new AlertDialog.Builder(activity).setTitle("Social").show();
    }

    public void setUserConfig(String serverID, String serverName, String roleID, String roleName) {
        this.serverID = serverID;
        this.serverName = serverName;
        this.roleID = roleID;
        this.roleName = roleName;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
