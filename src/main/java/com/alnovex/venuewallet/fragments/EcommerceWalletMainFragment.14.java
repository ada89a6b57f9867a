package com.alnovex.venuewallet.fragments;
import androidx.fragment.app.Fragment;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.alnovex.venuewallet.R;
import com.alnovex.venuewallet.holder.WalletProxyNotifier;
import com.alnovex.venuewallet.model.BenefitCardData;
import com.alnovex.venuewallet.model.EcommerceWalletCardsData;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommerceBenefitsNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceSVCardNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletClickListener;
import com.alnovex.venuewallet.notifiers.GooglePayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EcommerceWalletMainFragment extends Fragment implements IdentityTokenNotifier, EcommerceWalletClickListener, EcommerceSVCardNotifier, EcommerceCardNotifier, WalletProxyNotifier, EcommerceBenefitsNotifier, EcommerceCouponCardNotifier, EcommerceTransferNotifier, EcommerceGooglePayNotifier, GooglePayNotifier
{

    private ArrayList<BenefitCardData> bannerCardsList;
    ArrayList<VenueWalletCardsData> benefitsList;

    /**
     * Sorts benefit cards into banner cards and offering-based benefit lists.
     */
    private void performBenefitAction(ArrayList<BenefitCardData> benefitCardsData)
    {
        HashMap<Integer,VenueWalletCardsData> benefitsMap = new HashMap<>();
        Map<String,VenueWalletCardsData> benefitSharesInsMap = new HashMap<>();
        for (int k = 0; k<benefitCardsData.size(); k++)
        {
            if(benefitCardsData.get(k).getOfferingCard()!=null &&  benefitCardsData.get(k).getOfferingCard().getCategory()!=null && benefitCardsData.get(k).getOfferingCard().getCategory().getName()!=null)
            {
                if((benefitCardsData.get(k).getSharesIn()!=null &&  benefitCardsData.get(k).getSharesIn().size() >0))
                {
                    if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit)) ||  benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit)))
                    {
                        VenueWalletCardsData shareInBenefitCardData=new VenueWalletCardsData();
                        ArrayList<VenueWalletCardsData> tempShareInBenefitsList=new ArrayList<>();
                        if((benefitCardsData.get(k).getSharesIn()!=null && benefitCardsData.get(k).getSharesIn().size()>0))
                        {
                            if(benefitCardsData.get(k).getName()!=null)
                            {
                                shareInBenefitCardData.setCardBalance(benefitCardsData.get(k).getName());
                            }
                            for (int i = 0; i < benefitCardsData.get(k).getSharesIn().size(); i++)
                            {
                                if(benefitCardsData.get(k).getSharesIn().get(i)!=null && benefitCardsData.get(k).getSharesIn().get(i).getStartDate()!=null && EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(),benefitCardsData.get(k).getSharesIn().get(i).getEndDate()))
                                {
                                    VenueWalletCardsData tempShareInBenefitCardData=new VenueWalletCardsData();
                                    EcommerceWalletCardsData tempEcommerceWalletCardData=new EcommerceWalletCardsData();
                                    tempEcommerceWalletCardData.setId(benefitCardsData.get(k).getId() + "");
                                    if(benefitCardsData.get(k).getSharesIn().get(i).getEndDate()!=null )
                                    {
                                        tempEcommerceWalletCardData.setExpDate(benefitCardsData.get(k).getSharesIn().get(i).getEndDate());
                                    }
                                    if (benefitCardsData.get(k).getOfferingCard()!= null && benefitCardsData.get(k).getOfferingCard().getImage() != null && benefitCardsData.get(k).getOfferingCard().getImage().getNormal() != null)
                                    {
                                        tempEcommerceWalletCardData.setCardImage(benefitCardsData.get(k).getOfferingCard().getImage().getNormal());
                                    }
                                    if ( benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getDescription() != null)
                                    {
                                        tempEcommerceWalletCardData.setCardDescription(benefitCardsData.get(k).getOfferingCard().getDescription());
                                    }
                                    tempEcommerceWalletCardData.setCardOfferName(getResources().getString(R.string.ecom_offering_header_title));
                                    String strFromDate= EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getSharesIn().get(i).getStartDate(), "MM/dd/yy");
                                    String strToDate=EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getSharesIn().get(i).getEndDate(), "MM/dd/yy");
                                    if(strFromDate.equalsIgnoreCase(strToDate))
                                    {
                                        tempEcommerceWalletCardData.setBenefitValidation("Valid "+ strFromDate+ " from "+ EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()) + " to " + EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getEndDate()));
                                    }
                                    else
                                    {
                                        tempEcommerceWalletCardData.setBenefitValidation("Valid "+ strFromDate +" "+ EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()) +" to "+ strToDate+ " "+ EcommerceWalletUtility.timeStampConvertToTime(benefitCardsData.get(k).getSharesIn().get(i).getEndDate()));
                                    }
                                    if (benefitSharesInsMap.containsKey(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()))
                                    {
                                        tempEcommerceWalletCardData.setId(benefitSharesInsMap.get(benefitCardsData.get(k).getSharesIn().get(i).getStartDate()).getEcommerceWalletCardsData().getId() + "," + benefitCardsData.get(k).getId());
                                    }
                                    tempShareInBenefitCardData.setEcommerceWalletCardsData(tempEcommerceWalletCardData);
                                    benefitSharesInsMap.put(benefitCardsData.get(k).getSharesIn().get(i).getStartDate(), tempShareInBenefitCardData);
                                    tempShareInBenefitsList.add(tempShareInBenefitCardData);
                                }
                            }
                            shareInBenefitCardData.setOfferingCardsList(tempShareInBenefitsList);
                        }
                    }
                    else if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_banner)))
                    {
                        bannerCardsList.add(benefitCardsData.get(k));
                    }
                }
                if (benefitCardsData.get(k)!=null)
                {
                    if (getActivity() == null)
                        return;
                    if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_applicable_benefit)) ||  benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_item_level_benefit)))
                    {
                        if (benefitsMap.containsKey(benefitCardsData.get(k).getOfferingCard().getId()))
                        {
                            VenueWalletCardsData venueWalletCardsData = benefitsMap.get(benefitCardsData.get(k).getOfferingCard().getId());
                            VenueWalletCardsData cardsData = new VenueWalletCardsData();
                            if (benefitCardsData.get(k).getName() != null)
                            {
                                cardsData.setCardBalance(benefitCardsData.get(k).getName());
                            }
                            EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getImage() != null && benefitCardsData.get(k).getOfferingCard().getImage().getNormal() != null)
                            {
                                ecommerceWalletCardsData.setCardImage(benefitCardsData.get(k).getOfferingCard().getImage().getNormal());
                            }
                            if (!benefitCardsData.get(k).isNonEventDatesOnly())
                            {
                                ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                            }
                            else
                            {
                                if (benefitCardsData.get(k).getEvents() != null && benefitCardsData.get(k).getEvents().size() > 0)
                                {
                                    if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                    {
                                        ecommerceWalletCardsData.setId("");
                                    }
                                    else
                                    {
                                        String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                        if(benefitCardsData.get(k).getStartTime()!=null &&  benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime,  benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                        {
                                            ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                                        }
                                        else
                                        {
                                            ecommerceWalletCardsData.setId("");
                                        }
                                    }
                                }
                                else
                                {
                                    ecommerceWalletCardsData.setId("");
                                }
                            }
                            if (benefitCardsData.get(k).getExpDate() != null && !benefitCardsData.get(k).getExpDate().trim().isEmpty())
                            {
                                ecommerceWalletCardsData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getExpDate(), "MM/yy"));
                                ecommerceWalletCardsData.setExpDate(benefitCardsData.get(k).getExpDate());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null)
                            {
                                ecommerceWalletCardsData.setCategoryId(benefitCardsData.get(k).getOfferingCard().getCategory().getId());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getDescription() != null)
                            {
                                ecommerceWalletCardsData.setCardDescription(benefitCardsData.get(k).getOfferingCard().getDescription());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getName() != null)
                            {
                                ecommerceWalletCardsData.setCardOfferName(benefitCardsData.get(k).getOfferingCard().getName());
                            }
                            else
                            {
                                ecommerceWalletCardsData.setCardOfferName(getResources().getString(R.string.ecom_offering_stm_default));
                            }
                            cardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                            if (venueWalletCardsData.getOfferingCardsList() != null && venueWalletCardsData.getOfferingCardsList().size() > 0)
                            {
                                ArrayList<VenueWalletCardsData> venueWalletBenefitsList = venueWalletCardsData.getOfferingCardsList();
                                int index = -1;
                                for (int j = 0; j < venueWalletBenefitsList.size(); j++)
                                {
                                    if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null)
                                    {
                                        if (venueWalletBenefitsList.get(j).getEcommerceWalletCardsData().getCategoryId() == benefitCardsData.get(k).getOfferingCard().getCategory().getId())
                                        {
                                            index = j;
                                            break;
                                        }
                                    }
                                }
                                if (index == -1)
                                {
                                    venueWalletBenefitsList.add(cardsData);
                                    venueWalletCardsData.setOfferingCardsList(venueWalletBenefitsList);
                                }
                                else
                                {
                                    if (benefitCardsData.get(k).getName() != null)
                                    {
                                        cardsData.setCardBalance(benefitCardsData.get(k).getName());
                                    }
                                    if( benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null )
                                    {
                                        if (!benefitCardsData.get(k).isNonEventDatesOnly())
                                        {
                                            if (venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId() != null && venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId().length() > 0)
                                            {
                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                cardsData.setCardBalance(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getBalance() + "\n" + benefitCardsData.get(k).getName());
                                            }
                                            else
                                            {
                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                            }
                                        }
                                        else
                                        {
                                            if(benefitCardsData.get(k).getEvents()!=null && benefitCardsData.get(k).getEvents().size() > 0)
                                            {
                                                if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                }
                                                else
                                                {
                                                    String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                                    if(benefitCardsData.get(k).getStartTime()!=null &&  benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime,  benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                                    {
                                                        if (venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId() != null && venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId().length() > 0)
                                                        {
                                                            cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                            cardsData.setCardBalance(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getBalance() +"\n"+ benefitCardsData.get(k).getName());
                                                        }
                                                        else
                                                        {
                                                            cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                                        }
                                                    }
                                                    else
                                                    {
                                                        cardsData.getEcommerceWalletCardsData().setId(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                cardsData.getEcommerceWalletCardsData().setId(venueWalletBenefitsList.get(index).getEcommerceWalletCardsData().getId());
                                            }
                                        }
                                        venueWalletBenefitsList.remove(index);
                                        venueWalletBenefitsList.add(cardsData);
                                        venueWalletCardsData.setOfferingCardsList(venueWalletBenefitsList);
                                    }
                                }
                            }
                            else
                            {
                                ArrayList<VenueWalletCardsData> benefitList = new ArrayList<>();
                                if (benefitCardsData.get(k).getName() != null)
                                {
                                    cardsData.setCardBalance(benefitCardsData.get(k).getName());
                                }
                                if( benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null )
                                {
                                    if (venueWalletCardsData.getEcommerceWalletCardsData().getCategoryId() != benefitCardsData.get(k).getOfferingCard().getCategory().getId())
                                    {
                                        benefitList.add(cardsData);
                                        venueWalletCardsData.setOfferingCardsList(benefitList);
                                    }
                                    else
                                    {
                                        if (venueWalletCardsData.getEcommerceWalletCardsData() != null && venueWalletCardsData.getEcommerceWalletCardsData().getId() != null)
                                        {
                                            if (!benefitCardsData.get(k).isNonEventDatesOnly())
                                            {
                                                if (venueWalletCardsData.getEcommerceWalletCardsData().getId() != null && venueWalletCardsData.getEcommerceWalletCardsData().getId().trim().length() > 0)
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                    venueWalletCardsData.setCardBalance(venueWalletCardsData.getCardBalance() + "\n" + benefitCardsData.get(k).getName());
                                                }
                                                else
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                                }
                                            }
                                            else
                                            {
                                                if (benefitCardsData.get(k).getEvents() != null && benefitCardsData.get(k).getEvents().size() > 0)
                                                {
                                                    if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                                    {
                                                        cardsData.getEcommerceWalletCardsData().setId(venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                    }
                                                    else
                                                    {
                                                        if (benefitCardsData.get(k).getName() != null)
                                                        {
                                                            if (venueWalletCardsData.getCardBalance() != null)
                                                            {
                                                                venueWalletCardsData.setCardBalance(venueWalletCardsData.getCardBalance() + "\n" + benefitCardsData.get(k).getName());
                                                            }
                                                            else
                                                            {
                                                                cardsData.setCardBalance(benefitCardsData.get(k).getName());
                                                            }
                                                        }
                                                        String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                                        if (benefitCardsData.get(k).getStartTime() != null && benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime, benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                                        {
                                                            if (venueWalletCardsData.getEcommerceWalletCardsData().getId() != null && venueWalletCardsData.getEcommerceWalletCardsData().getId().trim().length() > 0)
                                                            {
                                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "," + venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                                venueWalletCardsData.setCardBalance(venueWalletCardsData.getCardBalance() +"\n"+ benefitCardsData.get(k).getName());
                                                            }
                                                            else
                                                            {
                                                                cardsData.getEcommerceWalletCardsData().setId(benefitCardsData.get(k).getId() + "");
                                                            }
                                                        }
                                                        else
                                                        {
                                                            cardsData.getEcommerceWalletCardsData().setId(venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    cardsData.getEcommerceWalletCardsData().setId(venueWalletCardsData.getEcommerceWalletCardsData().getId());
                                                }
                                            }
                                            venueWalletCardsData.setEcommerceWalletCardsData(cardsData.getEcommerceWalletCardsData());
                                        }
                                    }
                                }
                                else
                                {
                                    benefitList.add(cardsData);
                                    venueWalletCardsData.setOfferingCardsList(benefitList);
                                }
                            }
                            benefitsMap.remove(benefitCardsData.get(k).getOfferingCard().getId());
                            benefitsMap.put(benefitCardsData.get(k).getOfferingCard().getId(),venueWalletCardsData);
                        }
                        else
                        {
                            VenueWalletCardsData venueWalletCardsData = new VenueWalletCardsData();
                            EcommerceWalletCardsData ecommerceWalletCardsData = new EcommerceWalletCardsData();
                            if (benefitCardsData.get(k).getExpDate() != null && !benefitCardsData.get(k).getExpDate().trim().isEmpty())
                            {
                                ecommerceWalletCardsData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getExpDate(), "MM/yy"));
                                ecommerceWalletCardsData.setExpDate(benefitCardsData.get(k).getExpDate());
                            }
                            if (benefitCardsData.get(k).getName() != null)
                            {
                                venueWalletCardsData.setCardBalance(benefitCardsData.get(k).getName());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getImage() != null && benefitCardsData.get(k).getOfferingCard().getImage().getNormal() != null)
                            {
                                ecommerceWalletCardsData.setCardImage(benefitCardsData.get(k).getOfferingCard().getImage().getNormal());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getDescription() != null)
                            {
                                ecommerceWalletCardsData.setCardDescription(benefitCardsData.get(k).getOfferingCard().getDescription());
                            }
                            if (!benefitCardsData.get(k).isNonEventDatesOnly())
                            {
                                ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                            }
                            else
                            {
                                if (benefitCardsData.get(k).getEvents() != null && benefitCardsData.get(k).getEvents().size() > 0)
                                {
                                    if (EcommerceWalletUtility.isValidDate(EcommerceWalletUtility.getCurrentDate(), benefitCardsData.get(k).getEvents().get(0).getStartDate(), benefitCardsData.get(k).getEvents().get(0).getEndDate()))
                                    {
                                        ecommerceWalletCardsData.setId("");
                                    }
                                    else
                                    {
                                        String strCurrentTime = EcommerceWalletUtility.getCurrentTime("HH:mm:ss");
                                        if(benefitCardsData.get(k).getStartTime()!=null &&  benefitCardsData.get(k).getEndTime() != null && EcommerceWalletUtility.isValidTime(strCurrentTime,  benefitCardsData.get(k).getStartTime(), benefitCardsData.get(k).getEndTime()))
                                        {
                                            ecommerceWalletCardsData.setId(benefitCardsData.get(k).getId() + "");
                                        }
                                        else
                                        {
                                            ecommerceWalletCardsData.setId("");
                                        }
                                    }
                                }
                                else
                                {
                                    ecommerceWalletCardsData.setId("");
                                }
                            }
                            if (benefitCardsData.get(k).getExpDate() != null && !benefitCardsData.get(k).getExpDate().trim().isEmpty())
                            {
                                ecommerceWalletCardsData.setBenefitValidation("Exp " + EcommerceWalletUtility.changeDate(benefitCardsData.get(k).getExpDate(), "MM/yy"));
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getCategory() != null)
                            {
                                ecommerceWalletCardsData.setCategoryId(benefitCardsData.get(k).getOfferingCard().getCategory().getId());
                            }
                            if (benefitCardsData.get(k).getOfferingCard() != null && benefitCardsData.get(k).getOfferingCard().getName() != null)
                            {
                                ecommerceWalletCardsData.setCardOfferName(benefitCardsData.get(k).getOfferingCard().getName());
                            }
                            else
                            {
                                ecommerceWalletCardsData.setCardOfferName(getResources().getString(R.string.ecom_offering_stm_default));
                            }
                            venueWalletCardsData.setEcommerceWalletCardsData(ecommerceWalletCardsData);
                            benefitsMap.put(benefitCardsData.get(k).getOfferingCard().getId(), venueWalletCardsData);
                        }
                    }
                    else if (benefitCardsData.get(k).getOfferingCard().getCategory().getName().equalsIgnoreCase(getResources().getString(R.string.ecomm_banner)))
                    {
                        bannerCardsList.add(benefitCardsData.get(k));
                    }
                }
            }
        }

        Iterator<HashMap.Entry<Integer, VenueWalletCardsData>> iteratorCards = benefitsMap.entrySet().iterator();
        while (iteratorCards.hasNext())
        {
            HashMap.Entry<Integer, VenueWalletCardsData> entry = iteratorCards.next();
            benefitsList.add(entry.getValue());
        }
        ArrayList<String> startDatesList=new ArrayList<>();
        HashMap<String,VenueWalletCardsData> tempBenefitsMap=new HashMap<>();
        Iterator<HashMap.Entry<String, VenueWalletCardsData>> iteratorSharesInBenefitCards = benefitSharesInsMap.entrySet().iterator();
        while (iteratorSharesInBenefitCards.hasNext())
        {
            HashMap.Entry<String, VenueWalletCardsData> entry = iteratorSharesInBenefitCards.next();
            startDatesList.add(entry.getKey());
        }
        //Sorting & Getting final OfferingBenefit data from List
        Collections.sort(startDatesList, new Comparator<String>() {
            @Override
            public int compare( String a,  String b) {
                return a.compareTo(b);
            }
        });

        if(startDatesList.size()>0)
        {
            VenueWalletCardsData venueWalletCardsData=benefitSharesInsMap.get(startDatesList.get(0));
            ArrayList<VenueWalletCardsData> sortedSharesInBenefitList=new ArrayList<>();
            for (int i = 1; i < startDatesList.size(); i++)
            {
                sortedSharesInBenefitList.add(benefitSharesInsMap.get(startDatesList.get(i)));
            }
            venueWalletCardsData.setOfferingCardsList(sortedSharesInBenefitList);
            tempBenefitsMap.put(getResources().getString(R.string.ecom_offering_header_title),venueWalletCardsData);
        }
        Iterator<HashMap.Entry<String, VenueWalletCardsData>> iteratorHeaderSharesInBenefitCards=tempBenefitsMap.entrySet().iterator();
        while (iteratorHeaderSharesInBenefitCards.hasNext())
        {
            HashMap.Entry<String, VenueWalletCardsData> entry = iteratorHeaderSharesInBenefitCards.next();
            benefitsList.add(entry.getValue());
        }
    }
}
