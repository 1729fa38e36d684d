// Stand-in for Fragmentation: a support Fragment that reports when it becomes visible to the user.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    private boolean supportVisible;

    /**
     * Called each time the fragment becomes visible: resumed while not hidden and user-visible,
     * shown again after showHideFragment, or selected in a ViewPager while resumed.
     */
    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        supportVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed() && getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible(isVisibleToUser && isResumed() && !isHidden());
    }

    private void dispatchVisible(boolean visible) {
        if (visible && !supportVisible) {
            supportVisible = true;
            onSupportVisible();
        } else if (!visible) {
            supportVisible = false;
        }
    }
}
