package com.dalrotia.mdp.splashscreen;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls SplashFragment.onProcessingCompleted when invoked.
 */
final class ProcessingCompletedReference extends FunctionReference implements Function0 {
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
	public final kotlin.reflect.KDeclarationContainer g() {
		return Reflection.getOrCreateKotlinClass(SplashFragment.class);
	}

	@Override
	public final String h() {
		return "onProcessingCompleted()V";
	}
}
