/*
 * Shows the user's wallet on the mine page: the love balance, the balance prefixed with ¥, the
 * love total, and a level icon chosen from the user level.
 */
package unnamed;

import com.pelvitix.freelove.controller.mine.MineFragment;

public class MineInfoCallback extends ApiCallback<WalletInfo> {

    final MineFragment fragment;

    public MineInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override protected void onSuccess(WalletInfo wallet) {
        // Only the balance view is null-checked, but that one check guards all four view updates.
        if (MineFragment.getBalanceText(fragment) != null) {
            MineFragment.getHeartText(fragment).setText(String.valueOf(wallet.loveBalance));
            MineFragment.getBalanceText(fragment).setText(String.format("¥%s", wallet.balance));
            MineFragment.getContributeText(fragment).setText(String.valueOf(wallet.loveTotal));
            int levelIcon = MineUtil.getLevelIcon(wallet.userLevel);
            MineFragment.getLevelImage(fragment).setImageResource(levelIcon);
        }
    }
}
