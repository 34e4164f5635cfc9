/*
 * Gives each screen a binding inflated in onCreateView and the activity-scoped MainViewModel
 * fetched in onCreate, so all fragments and MainActivity share the same LiveData. In
 * onViewCreated, the layout id is mapped to a title and the back-button flag is set from the
 * fragment tag. Only after that is control handed to the subclass's onViewReady. Rx work added to
 * compositeDisposable ends when the view is destroyed.
 */
package com.ixledor.datausage.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.ixledor.datausage.MainViewModel
import com.ixledor.datausage.R
import com.ixledor.datausage.ads.LoadBannerAds
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen of MainActivity: inflates its binding, shares the activity's MainViewModel and posts
 * its title, with the toolbar's back button on every screen but a ROOT one.
 */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    // Kept after the view goes, so a late call-back (an ad load's failure) meets the old views.
    lateinit var binding: VB
        private set

    lateinit var mainViewModel: MainViewModel
    val compositeDisposable = CompositeDisposable()
    val loadBannerAds = LoadBannerAds()

    abstract fun getLayoutId(): Int

    abstract fun onViewReady(view: View)

    /** Told while an open-app ad covers the screen (true) and once it is gone (false). */
    open fun onShowOpenAds(isShow: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProviders.of(requireActivity())[MainViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any layout not listed here gets the data_usage title.
        val title = when (getLayoutId()) {
            R.layout.fragment_data_usage_app -> R.string.app_data_usage
            R.layout.fragment_data_tracker -> R.string.data_tracker
            R.layout.fragment_data_warning -> R.string.data_warning
            R.layout.fragment_about -> R.string.about
            else -> R.string.data_usage
        }
        mainViewModel.showTitleEvent.value = getString(title)
        // A fragment added without a tag has null here, and null is not true, so it shows the back
        // button too.
        mainViewModel.showBackButtonEvent.value = tag?.contains("ROOT") != true
        onViewReady(view)
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same composite still accepts new subscriptions when
        // the view is created again from the back stack.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
