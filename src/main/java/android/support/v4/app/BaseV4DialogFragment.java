package android.support.v4.app;

/**
 * The app's own base of dialog/BaseDialogFragment (not a support-library class): a support
 * DialogFragment, shown with show(FragmentManager, String) or show(FragmentTransaction, String)
 * and closed with dismiss() or dismissAllowingStateLoss().
 */
public class BaseV4DialogFragment extends DialogFragment {
}
