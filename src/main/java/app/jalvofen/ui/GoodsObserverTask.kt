package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.GoodsFragment

class GoodsObserverTask(private val fragment: GoodsFragment) : Runnable {

	override fun run() {
		// Each run passes a new GoodsObserver that wraps a new GoodsCountUpdater.
		fragment.viewModel.goods.observe(fragment.viewLifecycleOwner, GoodsFragment.GoodsObserver(GoodsCountUpdater(fragment)))
	}
}
