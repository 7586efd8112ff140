/* Stand-in for the MobGame SDK (sign-in, payment and social service, which can't be had here):
 * the listener through which it answers the game. */
package com.mobgame;

public interface MobGameListener {
    void onLoginSuccessful(String accountID, String accessToken);

    void onPaySuccessful(String userId, String orderId, String orderProduct, String orderInfo,
            String orderTime, String platformPrice, String gamePrice, String state, String gameRoleId,
            String gameAreaId, String isSandbox);

    void onError(int mCode, String mError);
}
