package com.dalrotia.mdp.splashscreen;

import g.g.b.j_2;
import g.g.b.r;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls SplashFragment.onProcessingCompleted when invoked.
 */
final class ProcessingCompletedReference extends j_2 implements Function0 {
	@Override
	public Object invoke() {
		callOnProcessingCompleted();
		// Unit.INSTANCE is returned because a Function0 must yield a value.
		return Unit.INSTANCE;
	}

	public final void callOnProcessingCompleted() {
		SplashFragment.onProcessingCompleted((SplashFragment) c);
	}

	ProcessingCompletedReference(SplashFragment receiver) {
		super(0, receiver);
	}

	@Override
	public final String f() {
		return "onProcessingCompleted";
	}

	@Override
	public final g.k.e_2 g() {
		return r.a(SplashFragment.class);
	}

	@Override
	public final String h() {
		return "onProcessingCompleted()V";
	}
}
