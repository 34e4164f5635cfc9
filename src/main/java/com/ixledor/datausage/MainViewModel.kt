package com.ixledor.datausage

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixledor.datausage.billing.DataWrappers
import com.ixledor.datausage.model.AppBundle
import com.ixledor.datausage.model.AppDataUsageShare
import com.ixledor.datausage.util.AppUtil

/**
 * The activity's events, which MainActivity observes and its fragments post, and the usage of the
 * home screen's selected column, which the app list shows.
 */
class MainViewModel : ViewModel() {
    val showBackButtonEvent = MutableLiveData<Boolean>()
    val showFragmentEvent = MutableLiveData<AppBundle>()
    val showTitleEvent = MutableLiveData<String>()
    val showToastEvent = MutableLiveData<String>()
    val upgradeEvent = MutableLiveData<Boolean>()
    val reviewEvent = MutableLiveData<Boolean>()
    val backEvent = MutableLiveData<Boolean>()
    val showActionBarEvent = MutableLiveData<Boolean>()
    val restartEvent = MutableLiveData<Boolean>()
    val showContentEvent = MutableLiveData<Boolean>()
    val askUpgradeEvent = MutableLiveData<Boolean>()
    val appDataUsageEvent = MutableLiveData<AppDataUsageShare>()

    var productInfoList: List<DataWrappers.ProductPurchaseInfo> = emptyList()
        private set

    fun onProductPurchased(purchaseInfo: DataWrappers.PurchaseInfo, activity: Activity) {
        AppUtil.setPremium(true)
        restartEvent.value = true
    }

    fun updateProductInfo(productPurchaseInfoList: List<DataWrappers.ProductPurchaseInfo>) {
        productInfoList = productPurchaseInfoList
    }
}
