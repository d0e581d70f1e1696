package site

/** The site requests made while the app runs. */
class SiteRequestRepository
