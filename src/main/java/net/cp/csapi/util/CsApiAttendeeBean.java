/*
 * Adds an attendee participation status to the calendar-user bean, as an enum whose constants
 * carry their text form, found from text without regard to case.
 */
package net.cp.csapi.util;

public class CsApiAttendeeBean extends CsApiCalendarUserBean
{
	public enum ParticipationStatus
	{
		/**
		 * The text here has a hyphen, so valueOf("NEEDS-ACTION") fails; use
		 * getParticipationStatusFromName.
		 */
		NEEDSACTION("NEEDS-ACTION"),
		ACCEPTED("ACCEPTED"),
		DECLINED("DECLINED"),
		TENTATIVE("TENTATIVE");

		private String name;
		
		ParticipationStatus(String name)
		{
			this.name=name;
		}
		
		public String getParticipationStatus()
		{
			return name;
		}
		
		/**
		 * Find a match in the enum list for a given string ignoring case.
		 */
		public static ParticipationStatus getParticipationStatusFromName(String name) throws IllegalArgumentException
		{
			for(ParticipationStatus p : values())
			{
				if(p.getParticipationStatus().equalsIgnoreCase(name))
					return p;
			}
			// Reached on no match, including null, since equalsIgnoreCase(null) is false:
			// "tentative" returns TENTATIVE, but null throws.
			throw new IllegalArgumentException("The name ["+name+"] does not match any ParticipationStatus enum values.");
		}
	}
	
	private ParticipationStatus partstat;

	public ParticipationStatus getPartstat()
	{
		return partstat;
	}

	public void setPartstat(ParticipationStatus partstat)
	{
		this.partstat = partstat;
	}


	/**
	 * Only the parent's comparison runs, so partstat plays no part in equality here.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return super.equals(obj);
	}
	
	
}
