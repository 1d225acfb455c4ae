/*
 * Edit screen that keeps MHEditActivity's nav bar setup and swaps the left button image.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.mhmoney.R;

public class OptionEditActivity extends MHEditActivity {
  
  @Override
  public final void initNavBar() {
    super.initNavBar();
    navBar.setLeftButtonImage(R.drawable.return_brown_button);
    
  }
}
