/*
 * One ViewModel, shared by MainActivity and its fragments, carries the screen events, the app
 * usage share the list shows and the store's product list. Fragments set values and MainActivity
 * observes them. SingleLiveEvent marks a value as pending in setValue. It wraps every observer so
 * that a value passes only while that flag is set, and the flag is cleared atomically as the value
 * passes.
 */
package com.ixledor.datausage

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.ixledor.datausage.billing.DataWrappers
import com.ixledor.datausage.model.AppBundle
import com.ixledor.datausage.model.AppDataUsageShare
import com.ixledor.datausage.util.AppUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity's events, which MainActivity observes and its fragments post, and the usage of the
 * home screen's selected column, which the app list shows. The events that ask for an action reach
 * their observer once per value, so an activity rebuilt after a turn does not act on them again;
 * the others keep their last value.
 */
class MainViewModel : ViewModel() {
    val showBackButtonEvent = MutableLiveData<Boolean>()
    val showFragmentEvent = SingleLiveEvent<AppBundle>()
    val showTitleEvent = MutableLiveData<String>()
    val showToastEvent = SingleLiveEvent<String>()
    val upgradeEvent = SingleLiveEvent<Boolean>()
    val reviewEvent = SingleLiveEvent<Boolean>()
    val backEvent = SingleLiveEvent<Boolean>()
    val showActionBarEvent = MutableLiveData<Boolean>()
    val restartEvent = SingleLiveEvent<Boolean>()
    val showContentEvent = MutableLiveData<Boolean>()
    val askUpgradeEvent = SingleLiveEvent<Boolean>()
    val appDataUsageEvent = MutableLiveData<AppDataUsageShare>()

    var productInfoList: List<DataWrappers.ProductPurchaseInfo> = emptyList()
        private set

    fun onProductPurchased(purchaseInfo: DataWrappers.PurchaseInfo, activity: Activity) {
        // Premium is stored before the restart event fires, so the ad checks of the rebuilt
        // activity already read it as true.
        AppUtil.setPremium(true)
        restartEvent.value = true
    }

    fun updateProductInfo(productPurchaseInfoList: List<DataWrappers.ProductPurchaseInfo>) {
        // The whole list is replaced, not merged.
        productInfoList = productPurchaseInfoList
    }
}

/** A LiveData whose value reaches the observer once: a new observer does not get the last one. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // An observer added after a rotation is handed the stored value by LiveData but finds the
        // flag already cleared, so it drops the value instead of acting on it twice.
        super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, because the dispatch that runs inside that
        // call must already see it.
        pending.set(true)
        super.setValue(value)
    }
}
