package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public Form _form = null;
    public ComboBoxWrapper _spinner1 = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public LabelWrapper _lbl = null;
    public ComboBoxWrapper _spn = null;
    public LabelWrapper _lbl_band = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public b4xpages _b4xpages = null;

    /**
     * Resumable state machine for CheckZumBerg_Panel. Each resume call runs from the saved state
     * until the dialog wait returns, then runs again at state 58 with the button result. rMap
     * supplies retBands, retZumBerg, retZumBerg_Call and an optional MultiCall that defaults to
     * False.
     */
    public static class ResumableSub_CheckZumBerg_Panel extends BA.ResumableSub {
        public ResumableSub_CheckZumBerg_Panel(b4j.udxlog_win.b4xmainpage parent,anywheresoftware.b4a.objects.collections.Map _rmap) {
            this.parent = parent;
            this._rmap = _rmap;
        }
        b4j.udxlog_win.b4xmainpage parent;
        anywheresoftware.b4a.objects.collections.Map _rmap;
        b4xdialog _cld_czb = null;
        anywheresoftware.b4a.objects.B4XViewWrapper _pnl = null;
        anywheresoftware.b4a.objects.collections.List _retbands = null;
        String _retzumberg = "";
        String _retzumberg_call = "";
        boolean _multicall = false;
        String _spinner1_item = "";
        int _i = 0;
        int _lbl_height = 0;
        int _lbl_band_height = 0;
        anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
        int _r = 0;
        String _spn_item = "";
        int step33;
        int limit33;

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("62883587","CheckZumBerg_Panel",0);
 //BA.debugLine="Dim cld_czb As B4XDialog";
_cld_czb = new b4xdialog();
 //BA.debugLine="Dim pnl As B4XView";
_pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="pnl = xui.CreatePanel(\"\")";
_pnl = parent._xui.CreatePanel(ba,"");
 //BA.debugLine="Dim retBands As List";
_retbands = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="retBands = rMap.Get(\"retBands\")";
_retbands = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_rmap.Get((Object)("retBands")))));
 //BA.debugLine="retZumBerg = rMap.Get(\"retZumBerg\")";
_retzumberg = BA.ObjectToString(_rmap.Get((Object)("retZumBerg")));
 //BA.debugLine="retZumBerg_Call = rMap.Get(\"retZumBerg_Call\")";
_retzumberg_call = BA.ObjectToString(_rmap.Get((Object)("retZumBerg_Call")));
 //BA.debugLine="Dim MultiCall As Boolean = rMap.GetDefault(\"Mult";
_multicall = BA.ObjectToBoolean(_rmap.GetDefault((Object)("MultiCall"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
 //BA.debugLine="Log(\"--------------\")";
anywheresoftware.b4a.keywords.Common.LogImpl("62883596","--------------",0);
 //BA.debugLine="Log(retZumBerg)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883597",_retzumberg,0);
 //BA.debugLine="Log(retZumBerg_Call)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883598",_retzumberg_call,0);
 //BA.debugLine="Log(\"chk...\" & varsetup3_fillzumberg_tol)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883599","chk..."+BA.ObjectToString(parent._main._setuppage._varsetup3_fillzumberg_tol),0);
 //BA.debugLine="Log(\"Multicall \" & MultiCall)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883600","Multicall "+BA.ObjectToString(_multicall),0);
 //BA.debugLine="Log(\"++++++++++++++\")";
anywheresoftware.b4a.keywords.Common.LogImpl("62883601","++++++++++++++",0);
 //BA.debugLine="cld_czb.Initialize(Root)";
_cld_czb._initialize(ba,parent._root);
 //BA.debugLine="pnl.SetLayoutAnimated(0, 0dip, 0, 400dip, 400dip";
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
 //BA.debugLine="pnl.LoadLayout(\"zumBergGefunden\")";
_pnl.LoadLayout("zumBergGefunden",ba);
 //BA.debugLine="cld_czb.BorderCornersRadius = 5";
_cld_czb._bordercornersradius /*int*/  = (int) (5);
 //BA.debugLine="cld_czb.PutAtTop = True";
_cld_czb._putattop /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="cld_czb.Title = loc.Localize(\"txt_chk_SetUp3_Fill";
_cld_czb._title /*String*/  = parent._main._loc._localize("txt_chk_SetUp3_FillZumBerg_T");
 //BA.debugLine="spinner1_item = spinner1.Items.Get(spinner1.Sele";
_spinner1_item = BA.ObjectToString(parent._spinner1.getItems().Get(parent._spinner1.getSelectedIndex()));
 //BA.debugLine="If varsetup3_fillzumberg_tol Or MultiCall = True";
if (true) break;

case 1:
//if
this.state = 12;
// With the setup flag or MultiCall set, the text names the call from rMap; otherwise it names the
// call already in lbl_call. The same test later decides whether lbl_call is overwritten.
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="If retZumBerg <> \"\" Then";
if (true) break;

case 4:
//if
this.state = 9;
// An empty retZumBerg selects the text variant that carries only the call.
if ((_retzumberg).equals("") == false) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLine="lbl.Text = loc.LocalizeParams(\"txt_chk_SetUp3_F";
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_B",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_retzumberg_call,_retzumberg})));
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLine="lbl.Text = loc.LocalizeParams(\"txt_chk_SetUp3_F";
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_C",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_retzumberg_call})));
 if (true) break;

case 9:
//C
this.state = 12;
;
 if (true) break;

case 11:
//C
this.state = 12;
 //BA.debugLine="lbl.Text = loc.LocalizeParams(\"txt_chk_SetUp3_F";
parent._lbl.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillZumBerg_A",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{parent._lbl_call.getText(),_retzumberg})));
 if (true) break;

case 12:
//C
this.state = 13;
// spn.Top is read here while spn is still where the loaded layout put it. spn is only moved below
// the measured labels further down, so the panel height is based on the layout position.
;
 //BA.debugLine="pnl.SetLayoutAnimated(0, 0, 0, 400, spn.Top + 40";
_pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),400.0,parent._spn.getTop()+40.0);
 //BA.debugLine="lbl_band.Text = loc.LocalizeParams(\"txt_chk_Set";
parent._lbl_band.setText(parent._main._loc._localizeparams("txt_chk_SetUp3_FillzumBerg_BG",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_spinner1_item})));
 //BA.debugLine="spn.Items.Add(\"\")";
parent._spn.getItems().Add((Object)(""));
 //BA.debugLine="For i = 0 To spinner1.Items.Size - 1";
if (true) break;

// Builds the band list. Index 0 is the blank entry added just above, followed by every spinner1
// item that is not in retBands.
case 13:
//for
this.state = 22;
step33 = 1;
// An empty spinner1 gives a limit of -1, so the loop body never runs and spn holds only the blank
// entry.
limit33 = (int) (parent._spinner1.getItems().getSize()-1);
_i = (int) (0) ;
this.state = 56;
if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLine="If retBands.IndexOf(spinner1.Items.Get(i)) <";
if (true) break;

case 16:
//if
this.state = 21;
// IndexOf returns -1 for items missing from retBands, and only those are offered.
if (_retbands.IndexOf(parent._spinner1.getItems().Get(_i))<0) { 
this.state = 18;
}if (true) break;

case 18:
//C
this.state = 21;
 //BA.debugLine="spn.Items.Add(spinner1.Items.Get(i))";
parent._spn.getItems().Add(parent._spinner1.getItems().Get(_i));
 if (true) break;

case 21:
//C
this.state = 57;
;
 if (true) break;

// Because of the blank at index 0, a size of 2 or more means at least one real band exists, and
// the first one is preselected.
case 22:
//if
this.state = 27;
 //BA.debugLine="If spn.Items.Size >= 2 Then";
if (parent._spn.getItems().getSize()>=2) { 
this.state = 24;
}if (true) break;

case 24:
//C
this.state = 27;
 //BA.debugLine="spn.SelectedIndex = 1";
parent._spn.setSelectedIndex((int) (1));
 if (true) break;

case 27:
//C
this.state = 28;
// Both labels are measured at a width of 400dip. lbl_band is placed 10dip below lbl, and spn 10dip
// below lbl_band. At scale 1, with lbl_height 40 and lbl_band_height 20, lbl_band.Top is 50 and
// spn.Top is 80.
;
 //BA.debugLine="Dim lbl_height As Int = servicemodul.MeasureMul";
_lbl_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl.getFont(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),parent._lbl.getText()));
 //BA.debugLine="Dim lbl_band_height As Int = servicemodul.Measu";
_lbl_band_height = (int) (parent._servicemodul._measuremultilinetextheight(parent._lbl_band.getFont(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),parent._lbl_band.getText()));
 //BA.debugLine="lbl_band.SetLayoutAnimated(0,5, lbl_height +";
parent._lbl_band.SetLayoutAnimated((int) (0),5.0,(int) (_lbl_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)),_lbl_band_height);
 //BA.debugLine="spn.SetLayoutAnimated(0,5, lbl_band.Top + lb";
parent._spn.SetLayoutAnimated((int) (0),5.0,parent._lbl_band.getTop()+_lbl_band_height+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
 //BA.debugLine="Log(\"Spinner Size: \" & spn.Items.Size)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883642","Spinner Size: "+BA.NumberToString(parent._spn.getItems().getSize()),0);
 //BA.debugLine="If spn.Items.Size <= 1 Then";
if (true) break;

case 28:
//if
this.state = 33;
// Only the blank entry means there is no band to offer, so the band row is hidden. The dialog then
// shows Ja and Nein and has no negative button.
if (parent._spn.getItems().getSize()<=1) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
//C
this.state = 33;
 //BA.debugLine="spn.Visible = False";
parent._spn.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="lbl_band.Visible = False";
parent._lbl_band.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="rs = cld_czb.ShowCustom(pnl, \"Ja\", \"\", \"N";
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = _cld_czb._showcustom(_pnl,"Ja","","Nein");
 if (true) break;

case 32:
//C
this.state = 33;
 //BA.debugLine="spn.Visible = True";
parent._spn.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbl_band.Visible = True";
parent._lbl_band.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="rs = cld_czb.ShowCustom(pnl, \"Band, Call,";
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// Three buttons: positive takes band, call and QTH, negative takes call/QTH only, and cancel is
// Nein. The negative button is moved to x 155 so it sits right of the positive one.
_rs = _cld_czb._showcustom(_pnl,"Band, Call, QTH","Call/QTH","Nein");
 //BA.debugLine="cld_czb.GetButton(-2).";
_cld_czb._getbutton(-2).setLeft((int) (155));
 //BA.debugLine="cld_czb.GetButton(-2).";
_cld_czb._getbutton(-2).setWidth((int) (150));
 if (true) break;

case 33:
//C
this.state = 34;
;
 //BA.debugLine="cld_czb.GetButton(-1).";
_cld_czb._getbutton(-1).setLeft((int) (5));
 //BA.debugLine="cld_czb.GetButton(-1).";
_cld_czb._getbutton(-1).setWidth((int) (150));
 //BA.debugLine="Wait For (rs) Complete (Result As Int)";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
// The state is set before returning so that WaitFor resumes this object at case 58 once rs
// completes.
this.state = 58;
return;
case 58:
//C
this.state = 34;
// The dialog result is -1 for positive, -2 for negative and -3 for cancel.
_r = (Integer) result[0];
;
 //BA.debugLine="Log(\"R: \" & Result)";
anywheresoftware.b4a.keywords.Common.LogImpl("62883669","R: "+BA.NumberToString(_r),0);
 //BA.debugLine="Dim spn_item As String =\"\"";
_spn_item = "";
 //BA.debugLine="If spn.SelectedIndex >= 0 Then";
if (true) break;

case 34:
//if
this.state = 39;
// A negative index means nothing is selected, which leaves spn_item empty.
if (parent._spn.getSelectedIndex()>=0) { 
this.state = 36;
}else {
this.state = 38;
}if (true) break;

case 36:
//C
this.state = 39;
 //BA.debugLine="spn_item = spn.Items.Get(spn.SelectedIndex)";
_spn_item = BA.ObjectToString(parent._spn.getItems().Get(parent._spn.getSelectedIndex()));
 if (true) break;

case 38:
//C
this.state = 39;
 //BA.debugLine="spn_item = \"\"";
_spn_item = "";
 if (true) break;

case 39:
//C
this.state = 55;
 //BA.debugLine="Select Result";
switch (BA.switchObjectToInt(_r,-2,-1)) {
case 0: {
this.state = 41;
if (true) break;
}
case 1: {
this.state = 47;
if (true) break;
}
}
;
 if (true) break;

case 41:
//C
this.state = 42;
 //BA.debugLine="If varsetup3_fillzumberg_tol Or MultiCall = Tru";
if (true) break;

case 42:
//if
this.state = 45;
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 44;
}if (true) break;

case 44:
//C
this.state = 45;
 //BA.debugLine="lbl_call.Text = retZumBerg_Call";
parent._lbl_call.setText(_retzumberg_call);
 if (true) break;

case 45:
//C
this.state = 55;
;
 //BA.debugLine="lbl_zumberg.Text = retZumBerg";
parent._lbl_zumberg.setText(_retzumberg);
 if (true) break;

case 47:
//C
this.state = 48;
 //BA.debugLine="If varsetup3_fillzumberg_tol Or MultiCall = Tru";
if (true) break;

case 48:
//if
this.state = 51;
if (parent._main._setuppage._varsetup3_fillzumberg_tol || _multicall==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 50;
}if (true) break;

case 50:
//C
this.state = 51;
 //BA.debugLine="lbl_call.Text = retZumBerg_Call";
parent._lbl_call.setText(_retzumberg_call);
 if (true) break;

// spinner1 changes only when a real band was picked and it differs from the current one. spn items
// were copied from spinner1, so IndexOf finds the entry.
case 51:
//C
this.state = 54;
;
 //BA.debugLine="If spn_item <> \"\" And spn_item <> spinner1_item";
if ((_spn_item).equals("") == false && (_spn_item).equals(_spinner1_item) == false) { 
this.state = 53;
}if (true) break;

case 53:
//C
this.state = 54;
 //BA.debugLine="spinner1.SelectedIndex = spinner1.Items.IndexOf";
parent._spinner1.setSelectedIndex(parent._spinner1.getItems().IndexOf((Object)(_spn_item)));
 if (true) break;

case 54:
//C
this.state = 55;
;
 //BA.debugLine="lbl_zumberg.Text = retZumBerg";
parent._lbl_zumberg.setText(_retzumberg);
 if (true) break;

case 55:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

case 56:
//for
this.state = 22;
// step33 is always 1, so only the upward test applies.
if ((step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33)) this.state = 15;
if (true) break;

case 57:
//C
this.state = 56;
_i = ((int)(0 + _i + step33));
;
 if (true) break;
}
        }
    }
}
/**
 * The OnTop choice is saved to the setup store first and then applied to the page's native Form.
 */
public String  _chk_alwaysontop_checkedchange(boolean _checked) throws Exception{
 //BA.debugLine="Private Sub chk_AlwaysOnTop_CheckedChange(Checked";
 //BA.debugLine="kvs.SaveSetupMap(\"setup\", CreateMap(\"OnTop\": Che";
_main._setuppage._kvs._savesetupmap("setup",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("OnTop"),(Object)(_checked)}));
 //BA.debugLine="Dim f As Form = B4XPages.GetNativeParent(Me)";
_form = new anywheresoftware.b4j.objects.Form();
_form = _b4xpages._getnativeparent(this);
 //BA.debugLine="f.AlwaysOnTop = Checked";
_form.setAlwaysOnTop(_checked);
 //BA.debugLine="End Sub";
return "";
}
}
