package com.selverex.tobap.ui.navigation

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation with one navigation graph per tab. Each tab has its own NavHostFragment in the
 * container, found again by its tag, so each tab keeps its own back stack: the hosts of the other
 * tabs are only detached. The menu item ids equal the ids of the graphs.
 *
 * The returned LiveData holds the NavController of the selected tab. The destination listener is
 * moved to the selected tab's controller, so it hears that tab's current destination at once.
 * A deep link in the intent selects the tab whose graph handles it.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    listener: NavController.OnDestinationChangedListener,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    // Graph id (the menu item id) to the tag of its NavHostFragment
    val graphIdToTag = mutableMapOf<Int, String>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = getFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        graphIdToTag[navHostFragment.navController.graph.id] = tag
    }
    // The selected item survives recreation in the view's saved state; otherwise it is the first.
    if (!graphIdToTag.containsKey(selectedItemId)) {
        selectedItemId = graphIdToTag.keys.first()
    }

    fun showTab(graphId: Int) {
        val selectedTag = graphIdToTag.getValue(graphId)
        val selectedFragment = fragmentManager.findFragmentByTag(selectedTag) as NavHostFragment
        val transaction = fragmentManager.beginTransaction()
        graphIdToTag.values.filter { it != selectedTag }.forEach { tag ->
            fragmentManager.findFragmentByTag(tag)?.let { transaction.detach(it) }
        }
        transaction.attach(selectedFragment)
            .setPrimaryNavigationFragment(selectedFragment)
            .setReorderingAllowed(true)
            .commitNow()
        selectedNavController.value?.removeOnDestinationChangedListener(listener)
        val navController = selectedFragment.navController
        navController.addOnDestinationChangedListener(listener)
        selectedNavController.value = navController
    }
    showTab(selectedItemId)

    setOnItemSelectedListener { item ->
        // A transaction cannot be committed after the state is saved.
        if (fragmentManager.isStateSaved || !graphIdToTag.containsKey(item.itemId)) {
            false
        } else {
            showTab(item.itemId)
            true
        }
    }
    // Selecting the current tab again goes back to the start of its graph.
    setOnItemReselectedListener { item ->
        graphIdToTag[item.itemId]?.let { tag ->
            val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
            navController.popBackStack(navController.graph.startDestinationId, false)
        }
    }

    // Deep links: the first graph that handles the intent gets its tab selected.
    graphIdToTag.forEach { (graphId, tag) ->
        val navController = (fragmentManager.findFragmentByTag(tag) as NavHostFragment).navController
        if (navController.handleDeepLink(intent)) {
            if (selectedItemId != graphId) selectedItemId = graphId
            return selectedNavController
        }
    }
    return selectedNavController
}

/**
 * The NavHostFragment with the given tag, added to the container with the graph when it is not
 * there yet.
 */
fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?)?.let { return it }
    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}

/**
 * The tag of the NavHostFragment of the tab at the given index.
 */
fun getFragmentTag(index: Int): String = "bottomNavigation#$index"
