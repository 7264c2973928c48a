/*
 * A base fragment that inflates the layout a subclass names, hands the new view to initView, and
 * holds back loadData until the view exists and the user-visible hint is true. It runs loadData at
 * most once per instance. Page start and end are reported to DeviceUtils on resume and pause.
 * There are also helpers that start an activity with optional extras.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.util.DeviceUtils

abstract class BaseLazyFragment : Fragment() {

    /**
     * Set only in onViewCreated and never cleared, so a view rebuilt after onDestroyView counts as
     * already created.
     */
    private var isViewCreated = false
    /**
     * Never reset, so a later view recreation or visibility change does not reload the data.
     */
    private var isDataLoaded = false
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initView(view: View?)
    abstract fun loadData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // This covers the case where the fragment was marked visible before its view existed, so
        // the earlier hint call skipped loading.
        maybeLoadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        // initView runs before the view is attached to the fragment, so it must work only on the
        // view passed in.
        initView(view)
        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // A hint that arrives before onViewCreated fails the isViewCreated check here, and
            // loading waits for onViewCreated instead.
            maybeLoadData()
        }
    }

    // Loads data only once, after the view exists and the fragment is visible
    private fun maybeLoadData() {
        if (userVisibleHint && isViewCreated && !isDataLoaded) {
            loadData()
            isDataLoaded = true
        }
    }

    override fun onPause() {
        super.onPause()
        // this::class resolves to the runtime subclass, so each concrete fragment is reported
        // under its own class name.
        DeviceUtils.onPageEnd(this::class.java.name.toString());
    }

    override fun onResume() {
        super.onResume()
        DeviceUtils.onPageStart(this::class.java.name.toString());
    }

    fun openActivity(pClass: Class<*>) {
        openActivityWithBundle(pClass, null)
    }

    fun openActivityWithBundle(pClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(context, pClass)
        if (bundle != null)
            intent.putExtras(bundle)
        startActivity(intent)
    }
}
