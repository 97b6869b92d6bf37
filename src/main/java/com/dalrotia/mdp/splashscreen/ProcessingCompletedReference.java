/*
 * Kotlin function reference bound to one SplashFragment: invoking it with no arguments calls
 * SplashFragment.onProcessingCompleted on that fragment and returns Unit.
 */
package com.dalrotia.mdp.splashscreen;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class ProcessingCompletedReference extends FunctionReference implements Function0 {
	@Override
	public Object invoke() {
		callOnProcessingCompleted();
		return Unit.INSTANCE;
	}

	public final void callOnProcessingCompleted() {
		SplashFragment.onProcessingCompleted((SplashFragment) receiver);
	}

	ProcessingCompletedReference(SplashFragment receiver) {
		// Arity 0 matches Function0; getName, getOwner and getSignature describe the target as
		// onProcessingCompleted on SplashFragment, which takes nothing and returns void.
		super(0, receiver);
	}

	@Override
	public final String getName() {
		return "onProcessingCompleted";
	}

	@Override
	public final kotlin.reflect.KDeclarationContainer getOwner() {
		return Reflection.getOrCreateKotlinClass(SplashFragment.class);
	}

	@Override
	public final String getSignature() {
		return "onProcessingCompleted()V";
	}
}
