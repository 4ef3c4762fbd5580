// Stand-in for the Marmalade engine's LoaderAPI: hands out the running game activity.
package com.ideaworks3d.marmalade;

public class LoaderAPI {
	public static LoaderActivity getActivity() {
		return LoaderActivity.m_Activity;
	}
}
