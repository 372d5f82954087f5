package com.brilevia.batteryleasing.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModifyPwdActivity$ClickClosure extends AroundClosure
{

	public ModifyPwdActivity$ClickClosure(Object[] state)
	{
		super(state);
	}

	@Override
	public Object run(Object[] args)
	{
		Object[] state = this.state;
		ModifyPwdActivity.handleViewClicked((ModifyPwdActivity) state[0],(View) state[1],(JoinPoint) state[2]);
		return null;
	}

}
