package cn.cydevo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a pager, each a fragment created from its class (which needs a public no-argument
 * constructor). The list is kept by reference: after the caller changes it and calls
 * notifyDataSetChanged, a page whose class changed gets a new fragment.
 */
public class MainHomePagerAdapter extends FragmentPagerAdapter {

	private List<Class> fragments;

	public MainHomePagerAdapter(FragmentManager fm, List<Class> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			return (Fragment) fragments.get(position).newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException("cannot create page " + fragments.get(position).getName(), e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("cannot create page " + fragments.get(position).getName(), e);
		}
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	/**
	 * The fragment manager finds a page's fragment by this id, so it names both the place and the
	 * class.
	 */
	@Override
	public long getItemId(int position) {
		return ((long) position << 32) | (fragments.get(position).getName().hashCode() & 0xffffffffL);
	}

	/** A page keeps its place while its class is still in the list; otherwise it is removed. */
	@Override
	public int getItemPosition(Object object) {
		int position = fragments.indexOf(object.getClass());
		return position >= 0 ? position : POSITION_NONE;
	}
}
